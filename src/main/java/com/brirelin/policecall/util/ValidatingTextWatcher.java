package com.brirelin.policecall.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * {@link TextWatcher} that reports whether the trimmed text matches the given pattern,
 * or is non-empty when no pattern is set.
 */
public abstract class ValidatingTextWatcher implements TextWatcher {
    String pattern = null;

    public ValidatingTextWatcher(String pattern) {
        this.pattern = pattern;
    }

    public ValidatingTextWatcher() {

    }

    /**
     * Implement this method to take action whenever the text has changed.
     *
     * @param isValid whether the text is valid.
     */
    public abstract void onValidityChanged(boolean isValid);

    @Override
    public void afterTextChanged(Editable s) {
        // Reported after every edit, even when validity has not changed.
        onValidityChanged(isValid(s));
    }

    /**
     * Entry validation checker.
     *
     * @param s the text entered thus far.
     * @return true if the entry is valid.
     */
    public boolean isValid(Editable s) {
        // With a pattern, the whole trimmed text must match, since Pattern.matches anchors both
        // ends. With a null or empty pattern, any non-blank text is valid.
        if(!TextUtils.isEmpty(pattern)){
            return Pattern.matches(pattern,s.toString().trim());
        }
        return !TextUtils.isEmpty(s.toString().trim());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
