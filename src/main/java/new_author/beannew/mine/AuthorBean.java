/*
 * Plain bean whose nested Authentication carries the application state and its id. Both ints stay
 * 0 when the reply leaves them out, and 0 is the status for no application.
 */
package new_author.beannew.mine;

/**
 * Reply of oauthControl/getConsumerAuthor: {"authentication":{"status_code":int,"author_apply_id":int}}.
 */
public class AuthorBean {

    private Authentication authentication;

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public static class Authentication {
        /**
         * 0 未申请, 1001 待审核, 1002 已审核, 1003 已失败
         */
        private int status_code;
        /**
         * The id of an existing application, the kind of value AuthorApproveActivity takes as its
         * author_apply_id extra.
         */
        private int author_apply_id;

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public int getAuthor_apply_id() {
            return author_apply_id;
        }

        public void setAuthor_apply_id(int author_apply_id) {
            this.author_apply_id = author_apply_id;
        }
    }
}
