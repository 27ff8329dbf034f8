/*
 * Serializable holder for update information: a version string, a description, a download address
 * and the package folder. Each value is set and read through plain accessors, with no checks.
 */
package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;      //版本号
    private String description;  //更新说明
    private String url;          //下载地址
    private String url2;         //安装包所在目录

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
