/*
 * Holds the server's answer to a version check as strings: the package download address, the
 * enforce_update value, the release notes and the version number. The fields are public and also
 * have accessors, so code that receives it, such as the UpdateDialog built by UpdateChecker, can
 * read them either way.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;

/**
 * @Description: 升级实体类
 */
public class UpdateModel implements Serializable {

    private static final long serialVersionUID = -6256718108153145564L;

    public String app_url;//安装包下载地址
    public String enforce_update;
    public String update_info;//发布说明
    public String version_num;//版本号

    public String getApp_url() {
        return app_url;
    }

    public String getEnforce_update() {
        return enforce_update;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public String getVersion_num() {
        return version_num;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setEnforce_update(String enforce_update) {
        this.enforce_update = enforce_update;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }
}
