/*
 * Shows the fingerprint prompt as an alert dialog and keeps it in step with a PromptViewModel
 * taken from the host activity's store. onCreate fetches that view model, observes its dialog
 * state and help text, and resolves two theme colors; onCreateDialog fills the title, subtitle and
 * negative button from the view model's prompt data. onResume resets the state and posts the
 * touch-sensor hint, onPause drops pending main-thread work, and onCancel posts a pending-cancel
 * flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvino.passvault.R;

public class FingerprintDialogFragment extends DialogFragment {
    /**
     * Null until onCreate runs with a host activity; the lifecycle methods below use it without a
     * null check.
     */
    public PromptViewModel viewModel;
    public TextView errorView;
    public ImageView iconView;
    /**
     * Handler on the main looper; onPause clears everything queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DeferredAction delayedTask = new DeferredAction(this, (byte) 7);
    public int iconColor;
    public int secondaryTextColor;

    @Override
    public final void onPause() {
        // Setting mCalled stands in for calling super; without it the fragment framework reports
        // that super was not called.
        mCalled = true;
        // A null token removes every pending callback and message.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        mCalled = true;
        PromptViewModel promptViewModel = this.viewModel;
        // Each resume starts from previous state 0 before entering state 1.
        promptViewModel.previousDialogState = 0;
        promptViewModel.setDialogState(1);
        PromptViewModel promptViewModel2 = this.viewModel;
        String helpText = getString(R.string.fingerprint_dialog_touch_sensor);
        // helpMessage is created lazily here and in onCreate. Whichever runs first
        // creates it, and the other reuses it.
        MutableLiveData mutableLiveData = promptViewModel2.helpMessage;
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData();
            promptViewModel2.helpMessage = mutableLiveData;
        }
        // Posts the touch-sensor hint again on every resume.
        PromptViewModel.updateValue(mutableLiveData, helpText);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LogConfig builder = new LogConfig(requireContext());
        // Title, custom view and negative button are set on these params before builder.create()
        // turns them into the dialog.
        AlertDialogParams params = (AlertDialogParams) builder.params;

        // this.viewModel is set in onCreate, which runs before the dialog is created.
        ActivityTrashContent promptInfo = this.viewModel.promptInfo;
        // promptInfo.first is the title, second the subtitle and third the fallback button text; a
        // missing promptInfo leaves the title null.
        CharSequence title = promptInfo != null ? (CharSequence) promptInfo.first : null;
        params.title = title;

        View view = LayoutInflater.from(params.context).inflate(R.layout.fingerprint_dialog_layout, null);

        TextView subtitleView = view.findViewById(R.id.fingerprint_subtitle);
        if (subtitleView != null) {
            ActivityTrashContent promptInfo2 = this.viewModel.promptInfo;
            CharSequence subtitle = promptInfo2 != null ? (CharSequence) promptInfo2.second : null;
            // A null or empty subtitle is hidden with GONE, so it takes no space.
            if (TextUtils.isEmpty(subtitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitle);
            }
        }

        TextView descriptionView = view.findViewById(R.id.fingerprint_description);
        if (descriptionView != null) {
            this.viewModel.getClass();
            if (TextUtils.isEmpty(null)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText((CharSequence) null);
            }
        }

        this.iconView = view.findViewById(R.id.fingerprint_icon);
        this.errorView = view.findViewById(R.id.fingerprint_error);

        CharSequence buttonText;
        // Button text is the device-credential password label if credentials are allowed, else
        // negativeButtonText, else promptInfo.third, else "" when promptInfo exists but third is
        // null; with no promptInfo it stays null.
        if (Authenticators.allowsDeviceCredential(this.viewModel.getAuthenticators())) {
            buttonText = getString(R.string.confirm_device_credential_password);
        } else {
            PromptViewModel promptViewModel = this.viewModel;
            String deviceCredButtonText = promptViewModel.negativeButtonText;
            if (deviceCredButtonText != null) {
                buttonText = deviceCredButtonText;
            } else {
                ActivityTrashContent promptInfo3 = promptViewModel.promptInfo;
                buttonText = promptInfo3 != null ? (CharSequence) promptInfo3.third : null;
                if (promptInfo3 != null && buttonText == null) {
                    buttonText = "";
                }
            }
        }

        DialogClickHandler listener = new DialogClickHandler(this, (byte) 1);
        params.negativeButtonText = buttonText;
        params.negativeButtonListener = listener;
        params.view = view;

        Dialog dialog = builder.create();
        // Touches outside the dialog no longer cancel it; other cancels still reach onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Reads one color for attrId; returns 0 when the fragment has no context or no activity, and
     * recycles the TypedArray after reading index 0.
     */
    public final int resolveThemeColor(int attrId) {
        Context hostContext = getContext();
        Context context = getActivity();
        if (hostContext != null && context != null) {
            TypedValue tv = new TypedValue();
            hostContext.getTheme().resolveAttribute(attrId, tv, true);
            TypedArray ta = context.obtainStyledAttributes(tv.data, new int[]{attrId});
            int color = ta.getColor(0, 0);
            ta.recycle();
            return color;
        }
        return 0;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PromptViewModel mViewModel = this.viewModel;
        MutableLiveData cancelData = mViewModel.cancelPending;
        // Created here on the first cancel, then set to true for its observers.
        if (cancelData == null) {
            cancelData = new MutableLiveData();
            mViewModel.cancelPending = cancelData;
        }
        PromptViewModel.updateValue(cancelData, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HostActivity activity = this.getActivity();
        if (activity != null) {
            // Built on the activity's store, so every fragment that uses the same store and key
            // gets one shared PromptViewModel.
            ViewModelProvider provider = new ViewModelProvider(activity.viewModelStore(), activity.viewModelFactory(), activity.creationExtras());
            KClass kClass = KeyOf.classOf(PromptViewModel.class);
            String name = kClass.getQualifiedName();
            // Local and anonymous classes have no qualified name and so cannot form the key.
            if (name == null) {
                Errors.fail("Local and anonymous classes can not be ViewModels");
                return;
            }
            // The key is the default prefix plus the class name, e.g.
            // androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.PromptViewModel, which is
            // the same key a plain get by class would use.
            PromptViewModel viewModel = this.viewModel = (PromptViewModel) provider.get(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
            MutableLiveData stateData = viewModel.dialogState;
            if (stateData == null) {
                stateData = new MutableLiveData();
                viewModel.dialogState = stateData;
            }
            // Observers are tied to this fragment's lifecycle, so they stop receiving updates once
            // it is destroyed.
            stateData.observe(this, new FingerprintObserver(this, (byte) 0));
            PromptViewModel viewModel2 = this.viewModel;
            MutableLiveData helpData = viewModel2.helpMessage;
            if (helpData == null) {
                helpData = new MutableLiveData();
                viewModel2.helpMessage = helpData;
            }
            helpData.observe(this, new FingerprintObserver(this, (byte) 1));
        }
        // Runs even without an activity, in which case both colors become 0.
        this.iconColor = this.resolveThemeColor(ThemeAttributes.colorAttribute());
        this.secondaryTextColor = this.resolveThemeColor(android.R.attr.textColorSecondary);
    }
}
