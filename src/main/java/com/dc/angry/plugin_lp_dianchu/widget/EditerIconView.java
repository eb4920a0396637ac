/*
 * Compound input row made of a left icon, an EditText, an eye toggle, a clear button and a
 * send-code text whose countdown is run by a CountdownHandler. Styled attributes read in the
 * constructor fix the icon, colours, length limit and a right-icon mode (1 masked password, 2
 * shown password, 3 clear button, 4 masked with the selection menu suppressed). init and
 * setRightIcon turn that mode into input types and visibility. Text edits reach onTextChanged for
 * the clear button. The countdown's remaining seconds are saved with a timestamp and restarted
 * after restore, minus the time that passed.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.EditerIconBean;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.lang.ref.WeakReference;

/**
 * editext 自定义
 */
public class EditerIconView extends LinearLayout implements TextWatcher {
    public static final int DEFAULT_LEFT_ICON_RES = R.mipmap.dc_icon_phone;
    public static final int DEFAULT_HINT_COLOR_RES = R.color.dc_input_hint_color;
    public static final int DEFAULT_TEXT_COLOR_RES = R.color.dc_input_text_color;
    /**
     * Label put back on the send-code view whenever no countdown is running.
     */
    private String sendCodeText;
    /**
     * Set by setEditViewCanEdit; while false, text changes no longer toggle the clear icon.
     */
    private boolean editable = true;
    /**
     * Mode from the right_icon_type attribute; eye clicks only swap between modes 1 and 2.
     */
    private int rightIconType;
    //左图标
    private final int leftIconRes;
    //编辑框提示
    private final int hintRes;
    //编辑文本颜色
    private final int textColorRes;
    //提示文本颜色
    private final int hintColorRes;
    //最大长度
    private final int maxLength;
    //右侧文本是否显示
    private final boolean rightTextVisible;
    //左图标的宽度
    private final int leftIconWidth;
    //左图标的高度
    private final int leftIconHeight;
    /**
     * 1 selects numeric input, anything else plain text; modes 1, 2 and 4 later replace it in
     * setRightIcon.
     */
    private final int inputType;
    private ImageView leftIcon, eyeIcon, clearIcon;
    private TextView rightTextView;
    /**
     * Created once in init with the listener there; every startCountdown reuses it.
     */
    private CountdownHandler countdownHandler;
    private EditText editText;
    //倒计时的秒数
    private long timeCount;
    //倒计时的文本格式
    private String countdownFormat;

    public EditerIconView(Context context) {
        this(context, null);
    }

    public EditerIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditerIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dc_editext_icon_view, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditerIconView);
        leftIconRes = ta.getResourceId(R.styleable.EditerIconView_left_icon,
                DEFAULT_LEFT_ICON_RES);
        hintRes = ta.getResourceId(R.styleable.EditerIconView_editer_hint, 0);
        textColorRes = ta.getResourceId(R.styleable.EditerIconView_editer_color,
                DEFAULT_TEXT_COLOR_RES);
        hintColorRes = ta.getResourceId(R.styleable.EditerIconView_editer_hint_color,
                DEFAULT_HINT_COLOR_RES);
        rightIconType = ta.getInt(R.styleable.EditerIconView_right_icon_type, 0);
        // Default is 60 characters; a value of 0 or less falls back to a 200-character filter in
        // init.
        maxLength = ta.getInt(R.styleable.EditerIconView_text_maxlength, 60);
        rightTextVisible = ta.getBoolean(R.styleable.EditerIconView_right_text_visibility, false);
        leftIconWidth = ta.getInteger(R.styleable.EditerIconView_left_icon_width, 36);
        leftIconHeight = ta.getInteger(R.styleable.EditerIconView_left_icon_height, 40);
        inputType = ta.getInteger(R.styleable.EditerIconView_right_text_inputtype, 0);
        ta.recycle();
        init();
    }


    private void init() {
        ViewGroup ll_item_container = findViewById(R.id.editext_icon_view_content);
        ViewCalculateUtil.setViewLinearLayoutParam(ll_item_container, LinearLayout.LayoutParams.MATCH_PARENT, 71,
                0, 0, 37, 39);
        leftIcon = (ImageView) findViewById(R.id.view_edi_icon);
        leftIcon.setImageResource(leftIconRes);
        ViewCalculateUtil.setViewLayoutParam(leftIcon, leftIconWidth, leftIconHeight, 0, 0, 35, 0);
        eyeIcon = (ImageView) findViewById(R.id.view_edi_eye_icon);
        ViewCalculateUtil.setViewPadding(eyeIcon, 5);
        ViewCalculateUtil.setViewLayoutParam(eyeIcon, 49, 35, 0, 0, 0, 25);
        clearIcon = (ImageView) findViewById(R.id.view_edi_eye_icon1);
        ViewCalculateUtil.setViewLayoutParam(clearIcon, 28, 0, 0, 0, 40);
        rightTextView = (TextView) findViewById(R.id.view_edi_code_tv);
        // Must be loaded before resetSendButton, which writes it into rightTextView.
        sendCodeText = DianchuSdk.getInstance().getString(R.string.sdk_send_code);
        resetSendButton();
        ViewCalculateUtil.setViewLayoutParam(rightTextView, 0, 0, 0, 23);
        ViewCalculateUtil.setTextSize(rightTextView, 28);
        rightTextView.setVisibility(rightTextVisible ? VISIBLE : GONE);
        // Both String.format calls pass the remaining seconds as the only argument; which string
        // is used depends on the SDK's plate-code flag.
        if (DianchuSdk.getInstance().isPlateCode()) {
            countdownFormat = DianchuSdk.getInstance().getString(R.string.sdk_plate_send_code_time);
        } else {
            countdownFormat = DianchuSdk.getInstance().getString(R.string.sdk_send_code_time);
        }
        editText = (EditText) findViewById(R.id.view_editext_et);
        editText.setMinWidth(UIUtils.getUIUtils().getWidth(100));
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ViewCalculateUtil.setViewLayoutParam(editText, 0, 0, 26, 0);
        ViewCalculateUtil.setTextSize(editText, 28);
        // 0 is the attribute default and leaves the layout's own hint in place.
        if (hintRes > 0) {
            editText.setHint(hintRes);
        }
        editText.setHintTextColor(getContext().getResources().getColor(hintColorRes));
        editText.setTextColor(getContext().getResources().getColor(textColorRes));
        editText.addTextChangedListener(this);
        // The eye toggle is shown only for the two password modes.
        eyeIcon.setVisibility(rightIconType == 1 || rightIconType == 2 ? VISIBLE : GONE);
        eyeIcon.setOnClickListener(EditerIconView.this::onRightIconClicked);
        clearIcon.setOnClickListener(EditerIconView.this::onClearClicked);
        // Set before setRightIcon below, which replaces it for modes 1, 2 and 4.
        if (inputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Returning false from onCreateActionMode stops the selection toolbar from opening, so
        // mode 4 offers no copy, cut or paste menu.
        if (rightIconType == 4) {
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {

                }

            });
        }
        setRightIcon(rightIconType);
        // The 60 is only the initial count; startCountdown resets it each time. The handler holds
        // rightTextView weakly and stops ticking once the view is collected.
        countdownHandler = new CountdownHandler(60, new WeakReference<>(rightTextView), new CountdownHandler.CountdownListener() {
            @Override
            public void finished() {
                resetSendButton();
                timeCount = 0;
            }

            @Override
            public void currentTime(long currentTime) {
                // Kept in step with the handler so onSaveInstanceState can store the remaining
                // seconds.
                timeCount = currentTime;
                rightTextView.setText(String.format(countdownFormat, currentTime));
            }
        });
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
    }

    /**
     * 按下第二个图标
     */
    private void onRightIconClicked(View v) {
        //有眼睛图标这种情况下的
        if (rightIconType == 1) {
            // Each click flips between masked (1) and shown (2); other modes ignore the flip but
            // still rerun setRightIcon.
            rightIconType = 2;
        } else if (rightIconType == 2) {
            rightIconType = 1;
        }

        setRightIcon(rightIconType);
    }

    /**
     * 清除
     */
    private void onClearClicked(View v) {
        editText.setText("");
        // Hidden directly, since onTextChanged only updates the icon in mode 3 while editable.
        clearIcon.setVisibility(GONE);
    }

    public TextView getRightTv() {
        return rightTextView;
    }

    /**
     * Re-enables the send-code view and restores the plain label; used at start-up, when a
     * countdown finishes and when a restored countdown has already run out.
     */
    private void resetSendButton() {
        rightTextView.setEnabled(true);
        rightTextView.setText(sendCodeText);
    }

    /**
     * Chooses the eye drawable and the input type for the mode; any other mode keeps the current
     * input type and shows the visible-eye drawable. The cursor is then moved to the end of the
     * text.
     */
    public void setRightIcon(int rightIconType) {
        int right = R.mipmap.dc_icon_visible;
        if (rightIconType == 1) {
            right = R.mipmap.dc_icon_invisible;
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (rightIconType == 2) {
            right = R.mipmap.dc_icon_visible;
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (rightIconType == 4) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        eyeIcon.setImageResource(right);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editable) {
            return;
        }
        // Only mode 3 shows the clear icon, and only while the text is non-empty.
        if (rightIconType == 3) {
            clearIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public String getEdiTextString() {
        return editText.getText().toString();
    }

    /**
     * 开启倒计时
     */
    public void startCountdown(int second) {
        // Disables the send-code view until finished resets it. The first message goes out with no
        // delay, so the display drops to second - 1 at once; startCountdown(60) shows 59
        // immediately and ends one second after showing 0.
        this.timeCount = second;
        rightTextView.setEnabled(false);
        countdownHandler.setTime(second);
        countdownHandler.sendEmptyMessage(CountdownHandler.TIMER_WHAT);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires that state came from createSavedState; any other Parcelable throws
        // ClassCastException.
        EditerIconBean iconBean = (EditerIconBean) state;
        super.onRestoreInstanceState(iconBean.parcelable);
        // Field restore is posted 20 ms later, so it runs on a later message-loop pass after the
        // base view state has been applied.
        postDelayed(() -> restoreState(iconBean), 20);
    }

    private void restoreState(EditerIconBean iconBean) {
        //还原数据
        editText.setText(iconBean.editerText);
        editText.setSelection(iconBean.editerText.length());
        eyeIcon.setVisibility(iconBean.rightIconVisibility);
        //右边图标
        rightIconType = iconBean.rightIconType;
        setRightIcon(iconBean.rightIconType);
        //倒计时
        long saveTime = System.currentTimeMillis();
        long subSave = saveTime - iconBean.restoreTime;
        // Subtracts the whole seconds spent away: saved 45 with 12,500 ms elapsed gives 45 - 12 =
        // 33, and the countdown resumes from there. A result of 0 or less resets the button
        // instead.
        timeCount = iconBean.timeCount - (subSave / 1000);
        if (timeCount > 0) {
            this.rightTextView.setText(String.format(countdownFormat, timeCount));
            // startCountdown stores the same value again, and its first tick replaces this text
            // with one second less.
            this.startCountdown((int) timeCount);
        } else {
            resetSendButton();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return createSavedState();
    }

    /**
     * Wraps the text, remaining seconds, eye visibility, mode and the current wall-clock time
     * around the base state, so restoreState can work out how much time has passed.
     */
    protected EditerIconBean createSavedState() {
        Parcelable parcelable = super.onSaveInstanceState();
        long saveTime = System.currentTimeMillis();
        return new EditerIconBean(
                editText.getText().toString(), timeCount,
                eyeIcon.getVisibility(), rightIconType, saveTime, parcelable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownHandler != null) {
            // Stops further ticks once the view leaves the window; timeCount keeps its last value.
            countdownHandler.removeMessages(CountdownHandler.TIMER_WHAT);
        }
    }

    /**
     * 设置默认值
     */
    public void setEditText(String text) {
        // Null or empty input leaves the current text untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.editText.setText(text);
        // The cursor moves to the end only when the view is editable and the text fits maxLength;
        // the length filter cuts longer text.
        if (editable && (maxLength >= text.length())) {
            this.editText.setSelection(editText.getText().length());
        }
    }

    public void setEditViewCanEdit(boolean canEdit) {
        this.editable = canEdit;
        this.editText.setFocusable(canEdit);
        this.editText.setCursorVisible(canEdit);
        this.editText.setEnabled(canEdit);
        this.editText.setLongClickable(canEdit);
        this.editText.setFocusableInTouchMode(canEdit);
        // The clear icon is hidden in both cases, and onTextChanged will not bring it back while
        // editing is off.
        clearIcon.setVisibility(INVISIBLE);
        if (!canEdit) {
            // Turning editing back on does not show the eye icon again.
            this.eyeIcon.setVisibility(GONE);
        }
    }

    public void setHint(int hintRes) {
        // Resolved through the SDK's getString rather than the view's own context.
        this.editText.setHint(DianchuSdk.getInstance().getString(hintRes));
    }

    public void setLeftIconRes(int leftIconRes) {
        leftIcon.setImageResource(leftIconRes);
    }

    public void setEditTextInputType(int inputType) {
        // Replaces whatever input type setRightIcon chose, including password masking.
        editText.setInputType(inputType);
    }
}
