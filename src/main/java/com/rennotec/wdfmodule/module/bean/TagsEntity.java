/*
 * One tag record from a post, whose uuid, value and name fields may each hold comma-separated
 * lists. addToMap splits them into TagEntity items keyed by uuid. fakeData fills a post result
 * with sample tags and with content that refers to those tags by their braced uuids.
 */
package com.rennotec.wdfmodule.module.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 帖子标签信息
 *
 */
public class TagsEntity implements Serializable {

	public static class TagEntity {
		public String name;
		public String type;
		public String uuid;
		public String value;
	}

	public String type;
	public String uuid;// 若type=2为非空
	public String value;
	public String name;

	// 由于后台传来的数据有冲突，不能简单的使这些对应起来，所以再加上该转换
	public void addToMap(Map<String, TagEntity> map) {
		if (uuid == null) {
			return;
		}
		// Fields are split in parallel: uuid "a,b" with value "x,y" yields the entries a→x and
		// b→y.
		String[] uuids = uuid.split(",");
		String[] values = value.split(",");
		String[] names = null;
		if (name != null) {
			names = name.split(",");
		}
		// Mismatched counts add nothing; an input such as "," splits to an empty array and is
		// skipped too.
		if (uuids.length == 0 || values.length == 0
				|| uuids.length != values.length) {
			return;
		}

		for (int i = 0; i < uuids.length; i++) {
			TagEntity temp = new TagEntity();
			temp.type = type;
			// Only type "2" entries get names, and a shorter name list leaves later entries
			// unnamed: names "n1" with uuids "a,b" names only a.
			if ("2".equals(type)) {
				if (names != null && i < names.length) {
					temp.name = names[i];
				}
			}
			temp.uuid = uuids[i];
			temp.value = values[i];
			// A uuid already in the map is replaced by the newer entry.
			map.put(uuids[i], temp);
		}
	}


	/**
	 * 假数据
	 */
	public static void fakeData(PostsDetailResult result) {
		// Requires result.data to be non-null, since tags and content are written into it.
		TagsEntity TagsEntity = new TagsEntity();
		TagsEntity.type = "1";
		TagsEntity.uuid = "{03941d95a88f42c781699406c2c9fd3c},{92113304e2974d5b9359aa7a5aa0173a}";
		TagsEntity.value = "http://nj.sell.house365.com/template/nj/images/logo.jpg,http://nj.sell.house365.com/template/nj/images/logo.jpg";

		TagsEntity linkEntity = new TagsEntity();
		linkEntity.type = "2";
		linkEntity.uuid = "{d97c80d7534f487faaa163aaca7e0ab9},{d97c80d7534f487faaa163aaca7e0ab8}";
		linkEntity.value = "http://www.shop.example,http://www.baidu.com";
		linkEntity.name = "万德福,百度";

		result.data.tags = new TagsEntity[]{TagsEntity, linkEntity};

		result.data.content = "{92113304e2974d5b9359aa7a5aa0173a}{d97c80d7534f487faaa163aaca7e0ab9}{d97c80d7534f487faaa163aaca7e0ab9}fake link -{d97c80d7534f487faaa163aaca7e0ab9}---{03941d95a88f42c781699406c2c9fd3c}哈哈哈";

	}

}
