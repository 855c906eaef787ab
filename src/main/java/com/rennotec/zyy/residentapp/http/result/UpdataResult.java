/*
 * Holds the parsed version check reply in nested beans. Below data sits versonVo, whose getters
 * give the release's version code, download address, details text and isUpdate flag.
 */
package com.rennotec.zyy.residentapp.http.result;

/**
 * Version check reply: data.versonVo describes the newest release.
 */
public class UpdataResult extends BaseResult {
    /**
     * Stays null unless the reply fills it, like versonVo below, so callers check each level
     * before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VersonVoBean versonVo;

        public VersonVoBean getVersonVo() {
            return versonVo;
        }

        public static class VersonVoBean {
            private int versionCode;
            private String downloadUrl;
            private String details;
            /**
             * Kept as the raw int from the reply; this class does not interpret it.
             */
            private int isUpdate;

            public int getVersionCode() {
                return versionCode;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getDetails() {
                return details;
            }

            public int getIsUpdate() {
                return isUpdate;
            }
        }
    }
}
