/*
 * Feeds an expandable list with route guide groups as parent rows and each group's segments as
 * child rows. Android passes recycled views to the group and child view methods. Each row keeps
 * its looked-up subviews in a holder stored as the view's tag, so only new rows are inflated. Both
 * row kinds turn a numeric icon type into a drawable through getIconRes. Group icon types -1 and
 * -2 switch a row to a start or end label instead of showing distance and traffic-light details.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviRouteGuideGroup;
import com.amap.api.navi.model.AMapNaviRouteGuideSegment;

import java.util.List;

/**
 * 导航路线指引列表适配器
 */
public final class RouteGuideAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Held by reference and read on every adapter call, so its size and order decide the rows
	 * shown.
	 */
	private List<AMapNaviRouteGuideGroup> groups;

	public RouteGuideAdapter(Context context,
			List<AMapNaviRouteGuideGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	// 图标类型 0-15 对应的图标资源
	private int[] iconIds = {
			R.drawable.amap_navi_action0,
			R.drawable.amap_navi_action0,
			com.suning.R.drawable.abc_btn_colored_material,
			com.suning.R.drawable.abc_btn_default_mtrl_shape,
			com.suning.R.drawable.abc_btn_radio_material,
			com.suning.R.drawable.abc_btn_radio_to_on_mtrl_000,
			com.suning.R.drawable.abc_btn_radio_to_on_mtrl_015,
			com.suning.R.drawable.abc_btn_switch_to_on_mtrl_00001,
			com.suning.R.drawable.abc_btn_switch_to_on_mtrl_00012,
			com.suning.R.drawable.abc_cab_background_internal_bg,
			com.suning.R.drawable.abc_action_bar_item_background_material,
			com.suning.R.drawable.abc_btn_borderless_material,
			com.suning.R.drawable.abc_btn_check_material,
			com.suning.R.drawable.abc_btn_check_to_on_mtrl_000,
			com.suning.R.drawable.abc_btn_check_to_on_mtrl_015,
			com.suning.R.drawable.abc_cab_background_internal_bg
	};

	/**
	 * Maps an icon type to a drawable: -1 and -2 get their own drawables, other negatives fall
	 * back to the default action icon, 0 to 15 index iconIds directly, and anything above 15
	 * reuses entry 9. For example, type 20 gives iconIds[9] and type -5 gives the default.
	 */
	private int getIconRes(int i) {
		int pos = R.drawable.amap_navi_action0;
		// Values 0 to 15 fall inside the 16-entry iconIds array, so this branch indexes it
		// directly.
		if (i <= 15) {
			if (i < 0) {

				return i == -1 ? com.suning.R.drawable.abc_cab_background_top_mtrl_alpha : i == -2 ? com.suning.R.drawable.abc_cab_background_top_material : pos;

			} else {

				try {

					pos = iconIds[i];

				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		} else {

			try {

				pos = iconIds[9];

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return pos;
	}

	/**
	 * Returns the segment at childPosition within the group's segment list.
	 */
	@Override
	public final Object getChild(int groupPosition, int childPosition) {

		return groups.get(groupPosition).getSegments().get(childPosition);

	}

	/**
	 * Uses the position as the id, which fits hasStableIds returning false.
	 */
	@Override
	public final long getChildId(int groupPosition, int childPosition) {

		return childPosition;

	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		try {

			ChildViewHolder holder;

			// A recycled view already carries its ChildViewHolder as a tag, so the subviews are
			// not looked up again.
			if (convertView != null) {

				holder = (ChildViewHolder) convertView.getTag();

			} else {

				// Inflated without a parent, then tagged with the holder so later recycling can
				// find it.
				convertView = ContextProvider.inflate(context, R.layout.amap_navi_lbs_naviguide_item_child, null);

				holder = new ChildViewHolder();

				holder.icon = (ImageView) convertView
						.findViewById(R.id.navi_sdk_iv_childIcon);

				holder.detail = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_childDetail);

				holder.line = (View) convertView.findViewById(R.id.navi_sdk_line);

				convertView.setTag(holder);

			}

			AMapNaviRouteGuideSegment data = 
					(AMapNaviRouteGuideSegment) groups.get(groupPosition).getSegments().get(childPosition);

			// For a null segment the icon and text keep whatever the recycled view showed before.
			if (data != null) {

				holder.icon.setBackgroundResource(getIconRes(data
						.getStepIconType()));

				holder.detail.setText(data.getDescription());

			}

			// The divider shows only under the last child of a group. This runs on every call, so
			// a recycled row that was once last loses its divider.
			holder.line.setVisibility(isLastChild ? View.VISIBLE : View.GONE);

		} catch (Throwable e) {

			e.printStackTrace();

		}

		return convertView;

	}

	/**
	 * Gives the segment count of the group, so an empty segment list yields a group with no
	 * children.
	 */
	@Override
	public final int getChildrenCount(int groupPosition) {

		return groups.get(groupPosition).getSegments().size();

	}

	@Override
	public final Object getGroup(int groupPosition) {

		return groups.get(groupPosition);

	}

	@Override
	public final int getGroupCount() {

		return groups.size();

	}

	@Override
	public final long getGroupId(int groupPosition) {

		return groupPosition;

	}

	/**
	 * Builds a group header. The -1 branch shows the start and from labels, the -2 branch shows
	 * the end label, and every other type shows distance, traffic lights and an expand arrow.
	 */
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		try {

			GroupViewHolder holder;

			if (convertView != null) {

				holder = (GroupViewHolder) convertView.getTag();

			} else {

				convertView = ContextProvider.inflate(context, R.layout.amap_navi_lbs_naviguide_item_group, null);

				holder = new GroupViewHolder();

				holder.icon = (ImageView) convertView
						.findViewById(R.id.navi_sdk_iv_groupIcon);

				holder.before = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_before);

				holder.groupName = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_groupName);

				holder.after = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_after);

				holder.groupDetail = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_groupDetail);

				holder.action = (ImageView) convertView
						.findViewById(R.id.navi_sdk_iv_action);

				holder.line = (View) convertView.findViewById(R.id.navi_sdk_line);

				convertView.setTag(holder);

			}

			AMapNaviRouteGuideGroup data = groups.get(groupPosition);

			// Each branch below sets visibility explicitly, because a recycled row may still carry
			// the layout of another row type.
			if (data != null) {

				int iconType = data.getGroupIconType();

				holder.icon.setBackgroundResource(getIconRes(iconType));

				holder.groupName.setText(data.getGroupName());

				// Types -1 and -2 share this layout, and the inner check tells them apart: only -1
				// keeps the trailing label.
				if (iconType == -1 || iconType == -2) {

					holder.groupDetail.setVisibility(View.GONE);

					holder.action.setVisibility(View.GONE);

					holder.before.setVisibility(View.VISIBLE);

					if (iconType != -1) {

						holder.after.setVisibility(View.GONE);

						holder.before
								.setText(context
										.getResources()
										.getString(R.string.amap_navi_guide_end));

					} else {

						holder.before
								.setText(context
										.getResources()
										.getString(
												R.string.amap_navi_poi_input_type_start));

						holder.after.setVisibility(View.VISIBLE);

						holder.after
								.setText(context
										.getResources()
										.getString(R.string.amap_navi_guide_from));

					}

				} else {

					holder.before.setVisibility(View.GONE);

					holder.after.setVisibility(View.GONE);

					holder.groupDetail.setVisibility(View.VISIBLE);

					StringBuilder sb = new StringBuilder();

					// The detail text is the formatted group length plus a space, then "红绿灯N个"
					// when lights exist. With 3 lights, this gives the formatted distance followed
					// by " 红绿灯3个".
					sb.append(AppIdentity.formatDistance(data.getGroupLen())).append(" ");

					if (data.getTrafficLightsCount() > 0) {

						sb.append("红绿灯").append(data.getTrafficLightsCount())
								.append("个");

					}

					holder.groupDetail.setText(sb.toString());

					holder.action.setVisibility(View.VISIBLE);

					// A collapsed group shows its divider, and an expanded one hides it, so the
					// divider sits below the group's children instead.
					if (!isExpanded) {

						holder.action
								.setBackgroundResource(com.suning.R.drawable.abc_scrubber_control_to_pressed_mtrl_000);

						holder.line.setVisibility(View.VISIBLE);

					} else {

						holder.action
								.setBackgroundResource(R.drawable.amap_navi_up);

						holder.line.setVisibility(View.GONE);

					}

				}
			}

		} catch (Throwable e) {

			e.printStackTrace();

		}

		return convertView;

	}

	@Override
	public final boolean hasStableIds() {
	
		return false;
	
	}

	/**
	 * Child rows return false here, so they cannot be selected.
	 */
	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
	
		return false;
	
	}

	/**
	 * Caches the subviews of a group row, so that getGroupView skips repeated findViewById calls.
	 */
	static class GroupViewHolder {
		ImageView icon;
		TextView before;
		TextView groupName;
		TextView after;
		TextView groupDetail;
		ImageView action;
		View line;
	}

	static class ChildViewHolder {
		ImageView icon;
		TextView detail;
		View line;
	}
}
