package listener;

/**
 * Fired by the password views when the last digit is entered.
 */
public interface OnPasswordFinishListener {
    void onInputFinished();
}
