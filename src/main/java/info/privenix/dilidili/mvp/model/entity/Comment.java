package info.privenix.dilidili.mvp.model.entity;

/**
 * A comment. uid is null for comments from unknown users; replyUid and replyNickname are set on
 * replies. title, link and detail tell where the comment was posted (detail true: the detail
 * screen, false: the play screen).
 */
public class Comment {
    private Long id;
    private Integer uid;
    private String nickname;
    private String avatar;
    private String content;
    private String createTime;
    private Integer replyUid;
    private String replyNickname;
    private String title;
    private String link;
    private Boolean detail;

    public Long getId() {
        return id;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(Integer replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public Boolean isDetail() {
        return detail;
    }
}
