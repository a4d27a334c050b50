/*
 * Builds a two-button confirmation dialog whose title and message depend on the type string that
 * newInstance stores in its arguments. onCreateView inflates the layout, reads the type, fills the
 * texts and wires the buttons. Cancel fades the dialog out through closeDialog, while confirm runs
 * the listener supplied by the caller.
 */
package junior.kindergarden.com.kindergardenjunior;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class DismissDialog extends BaseDialogFragment {
private static final String TYPE = "type";
public static final String TAG = "DismissDialog";
private View.OnClickListener onClickListener;
private Button cancelButton;
private Button confirmButton;
private String type;

/**
 * Keeping the type in the arguments lets it survive fragment re-creation, since onCreateView reads
 * it back from there.
 */
public static DismissDialog newInstance(String type) {
  DismissDialog dismissChannelDialog = new DismissDialog();
  Bundle arguments = new Bundle();
  arguments.putString(TYPE, type);
  dismissChannelDialog.setArguments(arguments);
  return dismissChannelDialog;
}

@Override
public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
}

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
  savedInstanceState) {
  rootView = inflater.inflate(R.layout.dismiss_channel_dialog_layout, container, false);
  type = getArguments().getString(TYPE);
  initViews(rootView);
  setListeners();
  return rootView;
}

private void setListeners() {
  // The listener is read only here, so setOnClicklistner must be called before the view is
  // created. Confirm does nothing beyond this listener, so closing the dialog on confirm is up to
  // it.
  confirmButton.setOnClickListener(onClickListener);

  cancelButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      closeDialog();
    }
  });
}

private void initViews(View rootView) {
  cancelButton = rootView.findViewById(R.id.cancelButton);
  confirmButton = rootView.findViewById(R.id.confirmButton);
  TextView title = rootView.findViewById(R.id.titleTextView);
  // A type of "1" selects the exit-application texts; any other value selects the stop-watching
  // texts.
  title.setText(type.equals("1") ? "Exit application" : "Stop Watching");
  TextView message = rootView.findViewById(R.id.messageTextView);
  message.setText(type.equals("1") ? "Are you want to exit?" : "Are you want to stop watching?");
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);
}

public void setOnClicklistner(View.OnClickListener onClicklistner) {
  this.onClickListener = onClicklistner;
}
}
