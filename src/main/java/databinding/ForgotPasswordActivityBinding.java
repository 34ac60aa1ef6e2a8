/*
 * Holds the forgot-password screen's root LinearLayout and four views inside it: the email field,
 * the login and reset-password text views, and a progress FrameLayout. The caller looks up all
 * five views and passes them to the constructor; nothing here checks that they belong together.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/** The views of R.layout.forgot_password_activity that the forgot-password screen uses. */
public final class ForgotPasswordActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputEditText email;
    @NonNull
    public final TextView login;
    @NonNull
    public final FrameLayout progressCircleForgotPassword;
    @NonNull
    public final TextView resetPasswordBtn;

    public ForgotPasswordActivityBinding(@NonNull LinearLayout rootLayout, @NonNull TextInputEditText email,
                                         @NonNull TextView login, @NonNull FrameLayout progressCircleForgotPassword,
                                         @NonNull TextView resetPasswordBtn) {
        this.rootLayout = rootLayout;
        this.email = email;
        this.login = login;
        this.progressCircleForgotPassword = progressCircleForgotPassword;
        this.resetPasswordBtn = resetPasswordBtn;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the LinearLayout passed first to the constructor.
        return rootLayout;
    }
}
