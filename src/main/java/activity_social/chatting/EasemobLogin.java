/*
 * Logs the current user into the Easemob chat SDK, using the consumer_id kept in shared
 * preferences and the fixed password from MyString. On success the callback loads groups and
 * conversations and sets AppWord.canchat to 1. When the main activity exists, it then tells that
 * activity to receive messages and reconnect, refreshes the Social_Text fragment and, if asked,
 * opens the 客服 chat. Last it closes the MyDialogStyle dialog and sends the stored nick_name to the
 * server. On error canchat becomes 2.
 */
package activity_social.chatting;

import activity_main.Main_InterFace;

import activity_social.Social_Text;
import activity_social.mychat.MyChat2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.zalrevan.yourworld.AppWord;

import java.util.HashMap;
import java.util.Map;

import tool.MyDialogStyle;
import tool.MyString;
import tool.ShardPreferencesTool;

/**
 *环信
 */
public class EasemobLogin {

    public EasemobLogin(){

    }


    /**
     * Logs in with the stored consumer_id and the shared password. Nothing is attempted when no id
     * is stored, and exceptions raised while starting the login are swallowed. service: the 客服
     * chat opens once logged in.
     */
    public static void login(final Context context, final boolean service){
        final String consumer_id = ShardPreferencesTool.getshare(context, "consumer_id", "");
        try{
            // With an empty id, including the "" default passed above, no login request is sent
            // and canchat keeps its previous value.
            if (consumer_id.length() != 0) {
                EMChatManager.getInstance().login(consumer_id,MyString.PASSWORD, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        try{
                            // These loads run before canchat is set and before the main activity
                            // is notified, so whatever reacts to those steps finds groups and
                            // conversations already loaded.
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();



                            initializeContacts();
                            // canchat records the login outcome: 1 here on success, 2 in onError.
                            AppWord.canchat=1;

                            if(AppWord.MainActivity!=null&&AppWord.canchat==1){
                                ((Main_InterFace)AppWord.MainActivity).recivemsg();
                                //重连
                                ((Main_InterFace)AppWord.MainActivity).relogin();
                                // 刷新聊天
                                Social_Text frag=(Social_Text)AppWord.MainActivity.getSupportFragmentManager().findFragmentByTag("Social_Text");
                                // The fragment is looked up by its "Social_Text" tag, and the
                                // lookup gives null when no such fragment is attached, so the
                                // refresh is skipped in that case.
                                if(frag!=null){

                                    frag.Refresh();
                                }

                                // only for the callers that ask for it (人工客服, 转人工服务)
                                if(service){
                                    // The chat screen opens on a fixed peer: the same service id
                                    // is put in both openid and myid, with chatType "0" and a
                                    // bundled resource URI as avatar.
                                    Intent i=new Intent(context,MyChat2.class);
                                    Bundle bun=new Bundle();
                                    bun.putString("openid", "Yanwei_Service");
                                    bun.putString("avatar", "res://com.zalrevan.yourworld/2130903049");
                                    bun.putString("name","客服");
                                    bun.putString("chatType", "0");
                                    bun.putString("myid", "Yanwei_Service");//自己的id
                                    i.putExtras(bun);
                                    context.startActivity(i);
                                }

                            }



                            MyDialogStyle.closeDialog();

                        }catch (Exception e){
                            // Any exception in the steps above returns at once, so closeDialog and
                            // the nickname update below are both skipped.
                            return;
                        }
                        String UserNick= ShardPreferencesTool.getshare(context,"nick_name","");
                        // The stored nickname has surrounding whitespace trimmed before it is
                        // sent, and a missing nick_name is sent as an empty string.
                        EMChatManager.getInstance().updateCurrentUserNick(UserNick.trim());  //昵称 nick
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Only the status flag changes here: the dialog is not closed, and code
                        // and message are not used.
                        AppWord.canchat=2;
                    }
                });
            }
        }catch (Exception e){
        }
    }


    /****
     * 构建默认联系人列表
     */
    private static void initializeContacts() {
        Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = "Application_and_notify";
        newFriends.setNick(strChat);
        userlist.put("item_new_friends", newFriends);

        // 添加"群聊"
        User groupUser = new User();
        String strGroup = "group_chat";
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = "robot_chat";
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);

    }


}
