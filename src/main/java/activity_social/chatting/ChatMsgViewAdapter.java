/*
 * Binds a list of chat message entities to a ListView using three row layouts: received messages,
 * sent messages, and received activity invitations, which are received entities with a non-empty
 * activity id. getView inflates or recycles a row and keeps its looked-up child views in a
 * ViewHolder tag. It then stores the row's entity in the shared entity field and calls addchat or
 * addSystem, and addchat hands voice and image bodies to addVoice or addImage. A long press opens
 * a popup that copies text or deletes the message from both the chat SDK conversation and the
 * backing list, and a Handler loop cycles the voice-playing icon frames.
 */
package activity_social.chatting;

import activity_social.mychat.MyChat2;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import java.io.File;
import java.util.List;

import tool.AddNewWebView;
import tool.ShardPreferencesTool;

public class ChatMsgViewAdapter extends BaseAdapter {
    /**
     * getViewTypeCount returns this, and ListView requires every getItemViewType result to lie in
     * 0 to count-1, so it must stay equal to the number of IMsgViewType codes.
     */
    private static final int ITEMCOUNT = 3;// number of view types
    /**
     * One player shared by every row, so playMusic stops whatever is playing before it starts
     * another file.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Holds the popup most recently opened by showDialog3; the menu buttons dismiss it through
     * this field, so each long press replaces it.
     */
    PopupWindow window;
    /**
     * Row position last started by playMusic, -1 before any playback; tapping the same position
     * while it is playing only stops it.
     */
    private int index = -1;
    Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between voice animation frames.
     */
    private int TIME = 200;
    /**
     * Next frame index handed to update, cycling through 0 to 3.
     */
    private int mstyle = 1;
    /**
     * TextView the animation draws on, set by start and read by mPollTask.
     */
    private TextView tvContent;

    /**
     * Cycles the frames of the voice playing animation.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            // Draws the current frame before advancing, so starting from mstyle 1 the frames shown
            // are 1, 2, 3, 0, 1 and so on.
            update(mstyle, tvContent);
            if (mstyle < 3)
                mstyle++;
            else
                mstyle = 0;
            // Reposting keeps the loop alive; only the removeCallbacks call in playMusic's
            // completion listener stops it.
            mHandler.postDelayed(mPollTask, TIME);
        }
    };

    /**
     * Codes returned by getItemViewType; the three values 0, 1 and 2 match ITEMCOUNT.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
        int IMVT_system = 2;
    }

    /**
     * The caller's list itself is held, not a copy, so deletions made from the long-press menu
     * also change the caller's list.
     */
    private List<ChatMsgEntity> coll;
    private FragmentActivity context;
    /**
     * Compared with a message's sender id to suppress the profile link on the user's own avatar,
     * and passed on to MyVoicePlayClickListener.
     */
    private String username;
    private ListView mListView;


    private LayoutInflater mInflater;

    String mopenid;

    public ChatMsgViewAdapter(FragmentActivity context, List<ChatMsgEntity> coll,
                              String username, ListView mListView) {
        this.coll = coll;
        this.context = context;
        this.username = username;
        this.mListView = mListView;
        mInflater = LayoutInflater.from(context);
        mopenid = ShardPreferencesTool.getshare(context, "openId",
                "");
        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        // Voice bubble width bounds: 70% and 15% of the screen width, for example 756 and 162
        // pixels on a 1080-pixel-wide screen.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
    }

    public int getCount() {
        return coll.size();
    }

    public Object getItem(int position) {
        return coll.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Received message, sent message or activity invitation.
     */
    public int getItemViewType(int position) {
        ChatMsgEntity entity = coll.get(position);
        // getMsgType true marks a received message; every sent message uses the right-hand layout
        // whatever its activity id.
        if (entity.getMsgType()) {
            // received; an activity id marks an activity invitation
            if (entity.getActivityId() == null
                    || !(entity.getActivityId().length() > 0)) {
                return IMsgViewType.IMVT_COM_MSG;
            } else {
                return IMsgViewType.IMVT_system;
            }
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }

    }

    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    private int mMaxItemWith;
    private int mMinItemWith;

    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding runs under a lock on mInflater because the entity field written here is read by
        // addchat and addSystem instead of being passed in.
        synchronized (mInflater) {
            // Always true here, so each bind reloads the avatar image.
            boolean needLoad = true;
            // Must be assigned before addchat or addSystem run, since both read this field.
            entity = coll.get(position);
            boolean isComMsg = entity.getMsgType();
            final ViewHolder viewHolder;
            // A new row picks its layout by the same rules as getItemViewType and stores its
            // holder as the view tag for later reuse.
            if (convertView == null) {
                if (isComMsg) {
                    if (entity.getActivityId() == null
                            || !(entity.getActivityId().length() > 0)) {
                        convertView = mInflater.inflate(
                                R.layout.chatting_item_msg_text_left, null);
                        viewHolder = new ViewHolder(convertView, isComMsg);
                    } else {
                        convertView = mInflater.inflate(
                                R.layout.chatting_item_msg_text_active, null);
                        // The three-argument constructor also looks up the invitation card views
                        // that addSystem fills.
                        viewHolder = new ViewHolder(convertView, isComMsg, 2);

                    }

                } else {
                    convertView = mInflater.inflate(
                            R.layout.chatting_item_msg_text_right, null);
                    viewHolder = new ViewHolder(convertView, isComMsg);
                }
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already has its child views looked up in the holder.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // This uses the same direction and activity id test as the layout choice above. A
            // recycled view is only reused for a row of the same view type, so the holder's
            // invitation card views are present whenever addSystem runs.
            if (!isComMsg || entity.getActivityId() == null
                    || !(entity.getActivityId().length() > 0)) {
                addchat(position, viewHolder, needLoad);
            } else {
                addSystem(position, viewHolder, needLoad);
            }

            return convertView;
        }
    }

    ChatMsgEntity entity;

    /**
     * Binds an ordinary chat message.
     */
    private void addchat(int position, final ViewHolder viewHolder,
                         Boolean needLoad) {
        // Date header: row 0 always shows it, and any other row shows it only when the entity's
        // date flag is set.
        final String showFromUserAvatar = entity.getAvatar();
        if (position != 0 && !entity.getDateShow()) {
            viewHolder.tvSendTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvSendTime.setVisibility(View.VISIBLE);
            viewHolder.tvSendTime.setText(entity.getDate());
        }
        viewHolder.tvUserName.setText(entity.getName());
        // the sender name is only shown in group chats
        if (entity.getChatType().intValue() == 1) {
            viewHolder.tvUserName.setVisibility(View.VISIBLE);
        } else if (entity.getChatType().intValue() == 0) {
            viewHolder.tvUserName.setVisibility(View.GONE);
        } else {
            viewHolder.tvUserName.setVisibility(View.GONE);
        }
        // Listeners are cleared first because a recycled row may still carry a voice row's play
        // handler or an earlier long-press handler.
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        viewHolder.tvContent.setOnLongClickListener(null);
        viewHolder.tvContent.setOnClickListener(null);
        // Position captured for the long-press menu, which uses it to index coll.
        final int index = position;
        // Voice rows get their width and tap-to-play from addVoice, and a long press on the bubble
        // opens the menu.
        if (entity.getMsgTypeStyle() == EMMessage.Type.VOICE) {
            addVoice(viewHolder, entity);
            viewHolder.tvContent
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            showDialog3(v, index);
                            // Returning false leaves the long press unconsumed, so the view's
                            // click listener can still run when the finger lifts.
                            return false;
                        }
                    });

        } else if (entity.getMsgTypeStyle() == EMMessage.Type.IMAGE) {
            // For images the long press is attached to the image view, because the text view is
            // hidden.
            addImage(viewHolder, entity);
            viewHolder.myimag
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            showDialog3(v, index);
                            return false;
                        }
                    });

        } else {
            // text message
            viewHolder.myimag.setVisibility(View.GONE);
            // Clearing the image keeps a recycled image row from showing its old picture; the
            // drawable, width and length label reset below undo what addVoice may have set.
            viewHolder.myimag.setImageResource(0);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(entity.getText());
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, 0);
            ViewGroup.LayoutParams lParams = viewHolder.tvContent
                    .getLayoutParams();
            lParams.width = LayoutParams.WRAP_CONTENT;
            viewHolder.tvContent.setLayoutParams(lParams);
            viewHolder.tvTime.setText("");
            viewHolder.tvContent.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showDialog3(v, index);
                    return false;
                }
            });

        }
        if (needLoad) {
            // SimpleDraweeView loads the parsed URI itself, so this only sets the address built by
            // AppWord.ImgURL.
            viewHolder.avatar.setImageURI(Uri.parse(AppWord.ImgURL(
                    showFromUserAvatar, 300)));
        }
        // Avatar tap does nothing for the current user's own messages or a sender id of -1;
        // otherwise it opens the sender's profile page in a web view. Integer.parseInt needs a
        // numeric id, and a non-numeric one throws inside the click handler.
        final String finalMid = entity.getFromId();
        viewHolder.avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalMid.equals(username)) {

                } else {
                    if (Integer.parseInt(finalMid) == -1) {

                    } else {
                        AddNewWebView.NewWebView(context, HttpFile.head
                                + HttpFile.yonghuziliao + "?consumer_id="
                                + finalMid);
                    }
                }
            }
        });
    }

    /**
     * Binds an activity invitation message.
     */
    private void addSystem(int position, final ViewHolder viewHolder,
                           Boolean needLoad) {
        // Same date header and sender name rules as addchat, followed by filling the invitation
        // card.
        final String showFromUserAvatar = entity.getAvatar();
        if (position != 0 && !entity.getDateShow()) {
            viewHolder.tvSendTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvSendTime.setVisibility(View.VISIBLE);
            viewHolder.tvSendTime.setText(entity.getDate());
        }
        viewHolder.tvUserName.setText(entity.getName());

        if (entity.getChatType().intValue() == 1) {
            viewHolder.tvUserName.setVisibility(View.VISIBLE);
        } else if (entity.getChatType().intValue() == 0) {
            viewHolder.tvUserName.setVisibility(View.GONE);
        } else {
            viewHolder.tvUserName.setVisibility(View.GONE);
        }
        final String contents = entity.getContents();
        final String activityTime = entity.getActivityTime();
        final String activityPic = entity.getActivityPic();
        final String activityId = entity.getActivityId();
        final String activityName = entity.getActivityName();
        final String groupFromId = entity.getGroupFromId();
        final String FromId = entity.getFromId();
        final String groupName = entity.getGroupName();
        final String groupAvatar = entity.getGroupAvatar();
        final String name = entity.getName();
        final String activityAddr = entity.getActivityAddr();
        final String peopleNum = entity.getPeopleNum();

        viewHolder.chat_title.setText(activityName);
        // The thumbnail address comes from AppWord.ImgURL and is loaded by SimpleDraweeView.
        viewHolder.chat_article_thumb.setImageURI(Uri.parse(AppWord.ImgURL(
                activityPic, 2)));
        viewHolder.chat_publish_time.setText(activityTime);
        viewHolder.chat_intro.setText(contents);
        // clicking the card opens the activity
        viewHolder.tv_chatcontent1.setOnClickListener(new OnClickListener() {

            // Casts the hosting activity to MyChat2, so tapping an invitation throws
            // ClassCastException if the adapter was created with any other FragmentActivity.
            @Override
            public void onClick(View view) {
                ((MyChat2) context).myActive(activityId);
            }


        });

        if (needLoad) {
            viewHolder.avatar.setImageURI(Uri.parse(AppWord.ImgURL(
                    showFromUserAvatar, 300)));
        }
        // Same avatar image and profile link rules as addchat.
        final String finalMid = entity.getFromId();
        viewHolder.avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalMid.equals(username)) {

                } else {
                    if (Integer.parseInt(finalMid) == -1) {

                    } else {
                        AddNewWebView.NewWebView(context, HttpFile.head
                                + HttpFile.yonghuziliao + "?consumer_id="
                                + finalMid);
                    }
                }
            }
        });
    }

    /**
     * Shows the image view, hides the text, and chooses the thumbnail and full-size paths
     * depending on whether the message was received or sent.
     */
    private void addImage(final ViewHolder viewHolder, ChatMsgEntity entity) {
        viewHolder.myimag.setVisibility(View.VISIBLE);
        viewHolder.tvContent.setVisibility(View.GONE);
        viewHolder.tvContent.setText("");
        viewHolder.tvTime.setText("");
        ImageMessageBody imgBody = (ImageMessageBody) entity.getEMMessage()
                .getBody();
        if (entity.getEMMessage().direct == EMMessage.Direct.RECEIVE) {
            // Placeholder stays until showImageView sets a cached thumbnail or the load task fills
            // the view.
            viewHolder.myimag.setImageResource(R.mipmap.indexlistdefault);
            // A received image is only loaded when the SDK body reports a local path; otherwise
            // the placeholder remains.
            if (imgBody.getLocalUrl() != null) {
                String remotePath = imgBody.getRemoteUrl();
                // Local full-size and thumbnail paths are both derived by ImageUtils from remote
                // addresses.
                String filePath = ImageUtils.getImagePath(remotePath);
                String thumbRemoteUrl = imgBody.getThumbnailUrl();
                // fall back to the full image when there is no thumbnail
                if (TextUtils.isEmpty(thumbRemoteUrl) && !TextUtils.isEmpty(remotePath)) {
                    thumbRemoteUrl = remotePath;
                }
                String thumbnailPath = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);
                showImageView(thumbnailPath, viewHolder.myimag, filePath,
                        imgBody.getRemoteUrl(), entity.getEMMessage());
            }
        } else {
            // sent message
            String filePath = imgBody.getLocalUrl();
            // When the sent file still exists locally no remote directory is passed, because
            // ShowBigImage can open the local file; otherwise the fixed directory string is passed
            // on as the remote path.
            if (filePath != null && new File(filePath).exists()) {
                showImageView(ImageUtils.getThumbnailImagePath(filePath),
                        viewHolder.myimag, filePath, null, entity.getEMMessage());
            } else {
                showImageView(ImageUtils.getThumbnailImagePath(filePath),
                        viewHolder.myimag, filePath, "chat/image/",
                        entity.getEMMessage());
            }

        }
    }

    /**
     * Voice bubble: empty text, a length label and a width scaled by the voice length; tapping is
     * handled by MyVoicePlayClickListener.
     */
    private void addVoice(final ViewHolder viewHolder, final ChatMsgEntity entity) {
        viewHolder.myimag.setVisibility(View.GONE);
        viewHolder.myimag.setImageResource(0);
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        viewHolder.tvContent.setText("");
        VoiceMessageBody messageBody = (VoiceMessageBody) entity.getEMMessage()
                .getBody();
        int time = messageBody.getLength();
        // Length is shown with a trailing double quote, for example 5".
        viewHolder.tvTime.setText(time + "\"");
        // bubble width grows with the voice length
        ViewGroup.LayoutParams lParams = viewHolder.tvContent.getLayoutParams();
        // Width is min + max / 40 * length. On a 1080-pixel screen a 10-long clip gives 162 + 18.9
        // * 10 = 351 pixels; nothing caps it, so at 40 it reaches 918.
        lParams.width = (int) (mMinItemWith + mMaxItemWith / 40f * time);
        viewHolder.tvContent.setLayoutParams(lParams);
        File file = new File(messageBody.getLocalUrl());
        // The same bubble view is passed twice, and this adapter and the user name go along with
        // it.
        viewHolder.tvContent.setOnClickListener(new MyVoicePlayClickListener(
                entity.getEMMessage(), viewHolder.tvContent,
                viewHolder.tvContent, this, context, username));
    }

    /**
     * Plays a local audio file with the shared player. A tap on the row already playing stops it;
     * any other row stops the current sound and starts the new one. Errors are printed and
     * playback is abandoned.
     */
    private void playMusic(String filePath, final int position,
                           final TextView image) {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                if (index == position) {
                    return;
                }
            }
            index = position;
            // reset returns the stopped or idle player to a state where setDataSource is allowed.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Starts the icon animation on the tapped view.
            start(image);
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the static icon is restored and the frame loop is
                            // removed from the handler.
                            image.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.mipmap.chatto_voice_playing, 0);
                            mHandler.removeCallbacks(mPollTask);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * loading png
     *
     * @param thumbernailPath   thumbnail path
     * @param iv
     * @param localFullSizePath local path of the full size image
     * @param remoteDir         download address
     * @return always true
     */
    private boolean showImageView(final String thumbernailPath,
                                  final ImageView iv, final String localFullSizePath, String remoteDir,
                                  final EMMessage message) {
        // Cache hit: the thumbnail is shown at once and a tap opens ShowBigImage. Cache miss:
        // LoadImageTask receives the same arguments. The result is true in both branches.
        final String remote = remoteDir;
        EMLog.d("###", "local = " + localFullSizePath + " remote: " + remote);
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowBigImage.class);
                    File file = new File(localFullSizePath);
                    // An existing full-size file is passed as a URI; otherwise the secret and
                    // remote path are sent so the full image can be fetched.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra("uri", uri);
                    } else {
                        // The local full size pic does not exist yet.
                        // ShowBigImage needs to download it from the server
                        // first
                        intent.putExtra("secret",
                                ((ImageMessageBody) message.getBody()).getSecret());
                        intent.putExtra("remotepath", remote);
                    }
                    // Sends a read acknowledgement only for received one-to-one images not yet
                    // acked; isAcked is then set so later taps skip it.
                    if (message != null
                            && message.direct == EMMessage.Direct.RECEIVE
                            && !message.isAcked
                            && message.getChatType() != ChatType.GroupChat
                            && message.getChatType() != ChatType.ChatRoom) {
                        try {
                            EMChatManager.getInstance().ackMessageRead(
                                    message.getFrom(), message.getMsgId());
                            message.isAcked = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    context.startActivity(intent);
                }
            });

        } else {

            // Arguments are the thumbnail path, full-size path, remote path, chat type, target
            // view, context and message.
            new LoadImageTask().execute(thumbernailPath, localFullSizePath,
                    remote, message.getChatType(), iv, context, message);

        }

        return true;
    }

    /**
     * Child views of one row, cached in the row's tag. The invitation card fields stay null when
     * the two-argument constructor builds the holder.
     */
    class ViewHolder {
        TextView tvSendTime;
        TextView tvUserName;
        TextView tvTime;
        SimpleDraweeView avatar;
        TextView tvContent;
        /* activity invitation card views */
        RelativeLayout tv_chatcontent1;
        SimpleDraweeView chat_article_thumb;
        TextView chat_title;
        TextView chat_publish_time;
        TextView chat_intro;
        ImageView myimag;
        boolean isComMsg = true;

        ViewHolder(View convertView, Boolean isComMsg) {
            tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
            this.isComMsg = isComMsg;
            tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            myimag = (ImageView) convertView.findViewById(R.id.myimag);
            // The image view starts hidden; addImage shows it again for image messages.
            myimag.setVisibility(View.GONE);
        }

        ViewHolder(View convertView, Boolean isComMsg, int type) {
            tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
            this.isComMsg = isComMsg;
            tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);


            tv_chatcontent1 = (RelativeLayout) convertView
                    .findViewById(R.id.tv_chatcontent1);
            chat_article_thumb = (SimpleDraweeView) convertView
                    .findViewById(R.id.chat_article_thumb);
            chat_title = (TextView) convertView.findViewById(R.id.chat_title);
            chat_publish_time = (TextView) convertView
                    .findViewById(R.id.chat_publish_time);
            chat_intro = (TextView) convertView.findViewById(R.id.chat_intro);

            // Makes the invitation card visible for rows built with this constructor.
            tv_chatcontent1.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Records the view to animate and schedules the first frame after TIME; the first frame shown
     * is whatever mstyle holds from the last run.
     */
    private void start(TextView _tvContent) {
        tvContent = _tvContent;
        mHandler.postDelayed(mPollTask, TIME);
    }

    /**
     * Maps frame 0 to 3 to its icon drawable; any other value leaves the view unchanged.
     */
    private void update(int style, TextView tvContent) {
        switch (style) {
            case 0:
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.chatto_voice_playing, 0);
                break;
            case 1:
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.chatto_voice_playing_f1, 0);
                break;
            case 2:
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.chatto_voice_playing_f2, 0);
                break;
            case 3:
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.chatto_voice_playing_f3, 0);
                break;
        }
    }

    // long press menu: copy and delete
    private void showDialog3(View v, final int index) {
        // Entity is looked up by the position captured when the row was bound.
        final ChatMsgEntity entity = coll.get(index);
        View view;
        view = mInflater.inflate(R.layout.longpress_menu, null);
        // Popup with a fixed 200-pixel width that wraps its height.
        window = new PopupWindow(view, 200, LayoutParams.WRAP_CONTENT);

        window.setFocusable(true);

        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable());

        window.setOutsideTouchable(true);
        window.showAsDropDown(v);
        TextView button1, button4;
        button1 = (TextView) view.findViewById(R.id.button1);
        button4 = (TextView) view.findViewById(R.id.button4);
        // copying is only offered for text
        if (entity.getMsgTypeStyle() == EMMessage.Type.IMAGE
                || entity.getMsgTypeStyle() == EMMessage.Type.VOICE) {

            // The copy item is hidden for image and voice messages, whose text is not meant to be
            // copied.
            button1.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.VISIBLE);
        }

        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager cmb = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the entity's text; any exception is ignored and the popup is closed
                    // anyway.
                    cmb.setText(entity.getText());


                } catch (Exception e) {

                }
                window.dismiss();
            }
        });


        button4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EMMessage msg = entity.getEMMessage();
                    // Conversation key: for a received one-to-one message it is the sender; in
                    // every other case it is the recipient, for example the group id of a received
                    // group message.
                    EMConversation conversation = EMChatManager.getInstance()
                            .getConversation(msg.direct == EMMessage.Direct.RECEIVE && msg.getChatType() == EMMessage.ChatType.Chat ? msg.getFrom() : msg.getTo());
                    // The message is removed from the SDK conversation, then from coll, and the
                    // list refreshes; if any step throws, the popup stays open.
                    conversation.removeMessage(entity.getEMMessage()
                            .getMsgId());
                    coll.remove(index);
                    notifyDataSetChanged();
                    window.dismiss();
                } catch (Exception e) {

                }

            }
        });

    }
}
