package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.velrevik.jiufang.R;

/**
 * What the app's dialogs share: the constructor fields and one small layout with a message, an
 * optional input field and an ok and an optional cancel button. The message may be set right after
 * show(), before the view exists.
 */
public abstract class SimpleDialogFragment extends DialogFragment {

    protected final Context mContext;
    protected final int type;
    protected final String from;
    protected TextView tvMessage;
    protected TextView tvOk;
    protected TextView tvCancel;
    protected EditText etInput;
    private String message = "";

    public SimpleDialogFragment(Context context, int type, String from) {
        this.mContext = context;
        this.type = type;
        this.from = from;
    }

    /**
     * Fills the views once they exist: the message, the button labels, what is shown.
     */
    protected abstract void bind();

    /**
     * The ok button.
     */
    protected abstract void onOk();

    /**
     * The cancel button, when shown: closes the dialog.
     */
    protected void onCancelButton() {
        dismiss();
    }

    protected void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple, container, false);
        tvMessage = view.findViewById(R.id.tv_dialog_message);
        tvOk = view.findViewById(R.id.tv_dialog_ok);
        tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        etInput = view.findViewById(R.id.et_dialog_input);
        bind();
        tvMessage.setText(message);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelButton();
            }
        });
        return view;
    }
}
