package info.privenix.dilidili.mvp.model.entity;

/**
 * The image host's answer: code "success" with data.url, or an error msg.
 */
public class UploadImageResp {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
