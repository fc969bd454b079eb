/*
 * Wraps the system clipboard for one Context. copy puts plain text on the primary clip and shows a
 * short toast, and paste reads the first item of the primary clip as text. The constructor fetches
 * the manager once, while pasteToResult fetches its own manager lazily and coerces any clip type
 * to text.
 */
package tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class CopeAndPaste{
    private ClipboardManager myClipboard;
    private ClipboardManager mClipboard = null;
    private ClipData myClip;
    private Context context;
    
    

    public CopeAndPaste(Context context){
        this.context = context;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
    public void copy(String text){
        // "text" is the clip's description label, not its content.
        myClip = ClipData.newPlainText("text", text);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(context.getApplicationContext(),"Text Copied", Toast.LENGTH_SHORT).show();
    }
    public String paste(){
        String pasteData = "";
        ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
        pasteData = item.getText().toString();
        return pasteData;
    }
    private String pasteToResult(){
        String resultString = "";

        if (mClipboard == null) {
            mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // With no primary clip, the result stays the empty string.
        if (!(mClipboard.hasPrimaryClip())) {
            Log.i("copyString", "空");
        }
        else {
// Gets the Clipborad as text
            ClipData clipData = mClipboard.getPrimaryClip();
            // coerceToText also turns URI or intent items into text, whereas getText in paste
            // reads only plain text.
            resultString = resultString + clipData.getItemAt(0).coerceToText(context);
            Log.i("copyString", resultString);
        }
        return resultString;
    }


}
