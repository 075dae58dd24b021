/*
 * Configures an AlertDialog.Builder from optional fields and hands out dialogs built from it.
 * customView, customTitleView and title must be set before init, since init reads them only then.
 * getDialog needs init to have run, and each call creates a new dialog from the same builder.
 */
package com.quanorel.waypyay.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class DialogHelper {

    public Context context;
    public DismissListener listener;
    public View customView = null;
    public View customTitleView = null;
    public String title = null;
    AlertDialog.Builder dialogBuilder;

    public void setListener(DismissListener listener){

        this.listener = listener;

    }

    public void init(Context context){

        this.context = context;
        dialogBuilder = new AlertDialog.Builder(context);

        if(customView!=null){

            dialogBuilder.setView(customView);
        }

        if(customTitleView!=null){

            dialogBuilder.setCustomTitle(customTitleView);
            // The custom title view is styled through TextStyler after it is attached.
            text.font.styling.TextStyler.applyToView(context,customTitleView,1,true,true);
        }

        if(title!=null){

            dialogBuilder.setTitle(title);

        }


        // Cancelling forwards to the listener, so setListener should be called before any dialog
        // can be cancelled.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                listener.onCancelled();
            }
        });
    }

    public AlertDialog getDialog(){

        return dialogBuilder.create();
    }

    public interface DismissListener{

        void onCancelled();
    }
}
