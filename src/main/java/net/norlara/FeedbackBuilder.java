package net.norlara;

/**
 * The feedback that FeedbackClient posts: build() gives it as JSON, {"title","content","email"},
 * with a null field left out.
 */
public class FeedbackBuilder {
    private String title;
    private String content;
    private String email;

    public FeedbackBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public FeedbackBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public String build() {
        return JsonUtils.toJson(this);
    }
}
