/*
 * Wrapper whose single consumer field holds one user's profile. ConsumerBean exposes its data as
 * public fields. Getter and setter pairs cover every field except shopSid and signature, which are
 * reached only through the fields themselves.
 */
package new_read.constant.bean.home_bean.author_sub;

public class AuthorSub {

    public ConsumerBean consumer;

    public ConsumerBean getConsumer() {
        return consumer;
    }

    public void setConsumer(ConsumerBean consumer) {
        this.consumer = consumer;
    }

    /**
     * Static nested class, so it can be created without an AuthorSub instance.
     */
    public static class ConsumerBean {

        public int consumer_id;
        public String nick_name;
        public String avatar;
        public String openid;
        /**
         * No accessor pair exists for this field.
         */
        public String shopSid;
        public String typename;
        /**
         * Subscription flag stored as an int.
         */
        public int is_subscribe;
        public int is_friend;
        /**
         * Like shopSid, this field has no getter or setter.
         */
        public String signature;
        public int invitation_id;

        public int getConsumer_id() {
            return consumer_id;
        }

        public void setConsumer_id(int consumer_id) {
            this.consumer_id = consumer_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public int getInvitation_id() {
            return invitation_id;
        }

        public void setInvitation_id(int invitation_id) {
            this.invitation_id = invitation_id;
        }
    }
}
