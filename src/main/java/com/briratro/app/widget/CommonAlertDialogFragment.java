/*
 * Shows a configurable alert dialog as a support DialogFragment, with an optional title, a
 * scrollable message or a list of items, and one to three buttons. Callers fill a Builder, whose
 * create() copies the plain values into the fragment's arguments bundle and then pushes listeners,
 * items and the rest straight into the fragment's fields through AlterDialogParams.apply. When the
 * dialog is built, onCreateDialog reads the plain values back from saved state or arguments,
 * inflates the layout, picks which buttons to show from which labels are empty, and shows either
 * the message or the list. Buttons and list rows dismiss the dialog first and then call
 * OnAlertDialogFragmentClick, with a Dialog button constant or the row position.
 */
package com.briratro.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.app.DeviceUtils;
import com.briratro.app.BriratroApplication;
import com.briratro.app.R;

/**
 * Setters called before the dialog exists only store values in fields; the same setters called
 * after onCreateDialog also update the live views, because the view fields are non-null by then.
 */
public class CommonAlertDialogFragment extends DialogFragment {
    /**
     * Keys shared by the arguments bundle written in Builder.create and the state bundle written
     * in onSaveInstanceState, so onCreateDialog can read either bundle with the same calls.
     */
    private static final String EXTRA_KEY_MESSAGE = "EXTRA_KEY_MESSAGE";
    private static final String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";
    private static final String EXTRA_KEY_MSG_LG = "EXTRA_KEY_MSG_LG";
    private static final String EXTRA_KEY_NEGATIVE_TEXT = "EXTRA_KEY_NEGATIVE_TEXT";
    private static final String EXTRA_KEY_NEUTRAL_TEXT = "EXTRA_KEY_NEUTRAL_TEXT";
    private static final String EXTRA_KEY_POSITIVE_TEXT = "EXTRA_KEY_POSITIVE_TEXT";
    private static final String EXTRA_KEY_CANCELABLE = "EXTRA_KEY_CANCELABLE";
    private static final String EXTRA_KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "EXTRA_KEY_CANCELABLE_ON_TOUCH_OUTSIDE";
    private static final String EXTRA_KEY_SHOW_LIST_DIVIDER = "EXTRA_KEY_SHOW_LIST_DIVIDER";
    private static final String EXTRA_KEY_WHICH_ITEM_SELECTED = "EXTRA_KEY_WHICH_ITEM_SELECTED";
    private static final String EXTRA_KEY_ITEMS_LG = "EXTRA_KEY_ITEMS_LG";
    // 对话框内容
    private String mTitle;
    private String mMessage;
    private String mPositiveButtonText;
    private String mNeutralButtonText;
    private String mNegativeButtonText;
    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams mMessageParams;
    /**
     * Listeners live only in these fields, set through the public setters or Builder apply; no
     * bundle carries them.
     */
    private OnAlertDialogFragmentClick mPositiveButtonListener;
    private OnAlertDialogFragmentClick mNeutralButtonListener;
    private OnAlertDialogFragmentClick mNegativeButtonListener;
    private View mTitleDivider;
    /**
     * A Gravity value for the message's LinearLayout params; setMsgLG applies it only when it is
     * above 0, otherwise the CENTER_HORIZONTAL set in onCreateDialog stays.
     */
    private int mMsgLayout_gravity;
    /**
     * When still null at onCreateDialog, the application context is used for strings and inflation
     * instead.
     */
    private Context mContext;

    // 对话框的控件
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnPositive;
    private Button btnNeutral;
    private Button btnNegative;
    private OnDismissListener mOnDismissListener;

    // onTouchOutside 触摸对话框之外是否取消对话框
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;

    /**
     * Kept in a field so limitDialog can resize its window after it is created.
     */
    private Dialog dialog;

    // ListView相关控件变量
    private ListView lvItems;
    private View mListDivider;
    private String[] mItems;
    private ItemsAdapter mAdapter;
    private OnAlertDialogFragmentClick mListItemListener;
    private boolean mShowDivider = false;
    /**
     * -1 means no row is marked; any other value is the index of the row whose check image the
     * adapter shows.
     */
    private int mWhichItemSelected = -1;
    /**
     * Holds a RelativeLayout rule verb that the adapter passes to addRule on each row's text view,
     * not a Gravity value.
     */
    private int mItemLayoutGravity;

    public static final String TAG = CommonAlertDialogFragment.class.getSimpleName();

    /**
     * 根据参数,生成对话框
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments, so values changed through setters after
        // creation survive recreation; on first creation the Builder's arguments are read.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(EXTRA_KEY_TITLE);
            mMessage = savedInstanceState.getString(EXTRA_KEY_MESSAGE);
            mMsgLayout_gravity = savedInstanceState.getInt(EXTRA_KEY_MSG_LG);
            mCancelable = savedInstanceState.getBoolean(EXTRA_KEY_CANCELABLE);
            mCanceledOnTouchOutside = savedInstanceState.getBoolean(EXTRA_KEY_CANCELABLE_ON_TOUCH_OUTSIDE);
            mNegativeButtonText = savedInstanceState.getString(EXTRA_KEY_NEGATIVE_TEXT);
            mNeutralButtonText = savedInstanceState.getString(EXTRA_KEY_NEUTRAL_TEXT);
            mPositiveButtonText = savedInstanceState.getString(EXTRA_KEY_POSITIVE_TEXT);
            mItemLayoutGravity = savedInstanceState.getInt(EXTRA_KEY_ITEMS_LG);
        } else {
            // Requires an arguments bundle, as Builder.create sets; a fragment with no arguments
            // and no saved state gets a NullPointerException here.
            mTitle = getArguments().getString(EXTRA_KEY_TITLE);
            mMessage = getArguments().getString(EXTRA_KEY_MESSAGE);
            mMsgLayout_gravity = getArguments().getInt(EXTRA_KEY_MSG_LG);
            mCancelable = getArguments().getBoolean(EXTRA_KEY_CANCELABLE);
            mCanceledOnTouchOutside = getArguments().getBoolean(EXTRA_KEY_CANCELABLE_ON_TOUCH_OUTSIDE);
            mNegativeButtonText = getArguments().getString(EXTRA_KEY_NEGATIVE_TEXT);
            mNeutralButtonText = getArguments().getString(EXTRA_KEY_NEUTRAL_TEXT);
            mPositiveButtonText = getArguments().getString(EXTRA_KEY_POSITIVE_TEXT);
            mItemLayoutGravity = getArguments().getInt(EXTRA_KEY_ITEMS_LG);
        }

        // 构建时,注册LinearLayoutLayoutParams
        mMessageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 1:CENTER_HORIZONTAL 居中;3:LEFT 靠左(常量值来自Gravity.java); layout_gravity的值,决定TextView文本居中/靠左
        mMessageParams.gravity = Gravity.CENTER_HORIZONTAL;
        mMessageParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dialog_alert_margin_bottom);
        mMessageParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dialog_alert_margin_left);
        mMessageParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dialog_alert_margin_right);

        // A context given through setContext, normally by the Builder, is kept; after recreation
        // the fields start empty, so the application context and its inflater are used.
        if (mContext == null) {
            mContext = BriratroApplication.getApplication().getApplicationContext();
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated with no parent, so the root's own layout params are dropped and the size comes
        // from setContentView further down.
        View view = mInflater.inflate(R.layout.dialog_alert, null, false);// 加载对话框View
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvMessage = (TextView) view.findViewById(R.id.message);
        // Lets a message longer than the text view's height scroll inside it.
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        btnPositive = (Button) view.findViewById(R.id.btn_positive);
        btnNegative = (Button) view.findViewById(R.id.btn_negative);
        btnNeutral = (Button) view.findViewById(R.id.btn_neutral);
        lvItems = (ListView) view.findViewById(R.id.lv_dialog_alert);
        mListDivider = view.findViewById(R.id.list_divider);
        mTitleDivider = view.findViewById(R.id.title_divider);

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title
        // and its divider and uses the larger no-title top margin.
        if (TextUtils.isEmpty(mTitle)) {// 无标题
            tvTitle.setVisibility(View.GONE);
            mTitleDivider.setVisibility(View.GONE);
            mMessageParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dialog_alert_margin_top_no_title);
        } else {// 有标题
            tvTitle.setVisibility(View.VISIBLE);
            mTitleDivider.setVisibility(View.VISIBLE);
            // 粗体设置
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setText(mTitle);
            mMessageParams.topMargin = getResources().getDimensionPixelOffset(
                    R.dimen.dialog_alert_margin_top_have_title);
        }
        // Picks the visible buttons from which labels are empty; every branch that shows positive
        // also shows negative, labelled cancel and only dismissing when no negative text was
        // given. Example: only positive text "OK" matches the fourth branch and shows Cancel and
        // OK, while negative text without positive text matches none and throws below.
        if (TextUtils.isEmpty(mPositiveButtonText) && TextUtils.isEmpty(mNegativeButtonText)
                && !TextUtils.isEmpty(mNeutralButtonText)) {
            // Single button case: only the neutral button shows, with the caller's text and
            // listener.
            btnNeutral.setVisibility(View.VISIBLE);
            setupNeutralButton();
        } else if (TextUtils.isEmpty(mPositiveButtonText) && TextUtils.isEmpty(mNegativeButtonText)
                && TextUtils.isEmpty(mNeutralButtonText)) {
            // No labels at all still gives one neutral button labelled cancel, which dismisses
            // without calling any click listener.
            btnNeutral.setVisibility(View.VISIBLE);
            btnNeutral.setText(mContext.getString(R.string.cancel));
            btnNeutral.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        } else if (TextUtils.isEmpty(mNeutralButtonText) && !TextUtils.isEmpty(mNegativeButtonText)
                && !TextUtils.isEmpty(mPositiveButtonText)) {
            // Positive and negative texts without neutral text: the usual two-button layout, each
            // with its own listener.
            btnNegative.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            setupNegativeButton();
            setupPositiveButton();
        } else if (TextUtils.isEmpty(mNeutralButtonText) && TextUtils.isEmpty(mNegativeButtonText)
                && !TextUtils.isEmpty(mPositiveButtonText)) {
            btnNegative.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            setupPositiveButton();
            // The missing negative label is filled with the cancel string, and its click only
            // dismisses.
            btnNegative.setText(getString(R.string.cancel));
            btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        } else if (!TextUtils.isEmpty(mNeutralButtonText) && !TextUtils.isEmpty(mNegativeButtonText)
                && !TextUtils.isEmpty(mPositiveButtonText)) {
            // All three texts set: the neutral button gets the cancel-style background and the
            // blue_selected text color so it stands apart from the other two.
            btnNegative.setVisibility(View.VISIBLE);
            btnNeutral.setVisibility(View.VISIBLE);
            btnNeutral.setBackgroundResource(R.drawable.bg_btn_cancel_selector);
            btnNeutral.setTextColor(getResources().getColor(R.color.blue_selected));
            btnPositive.setVisibility(View.VISIBLE);
            setupNegativeButton();
            setupPositiveButton();
            setupNeutralButton();
        } else if (!TextUtils.isEmpty(mNeutralButtonText) && TextUtils.isEmpty(mNegativeButtonText)
                && !TextUtils.isEmpty(mPositiveButtonText)) {
            // Positive and neutral texts without negative text show three buttons, the negative
            // one being a plain cancel.
            btnNegative.setVisibility(View.VISIBLE);
            btnNeutral.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            setupPositiveButton();
            setupNeutralButton();
            btnNegative.setText(getString(R.string.cancel));
            btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        } else {
            // Reached only when negative text is set but positive text is empty, with or without
            // neutral text.
            throw new IllegalArgumentException("AlertDialog.Builder\u6307\u5b9a\u7684\u6309\u94ae\u53c2\u6570\u5f02\u5e38,\u8bf7\u786e\u4fdd1\u4e2a\u6309\u94ae\u65f6NeutralButton\u88ab\u8d4b\u503c,\u4e24\u4e2a\u6309\u94ae\u65f6PositiveButton\u548cNegativeButton\u88ab\u8d4b\u503c,\u4e09\u4e2a\u6309\u94ae\u65f6NeutralButton\u3001PositiveButton\u3001NegativeButton\u90fd\u88ab\u8d4b\u503c");
        }

        // The message and the list are exclusive: the list can only appear when there is no
        // message.
        if (!TextUtils.isEmpty(mMessage)) {
            tvMessage.setVisibility(View.VISIBLE);
            // The params go on before setMsgLG so its cast to LinearLayout.LayoutParams finds
            // mMessageParams and the gravity change lands on it.
            tvMessage.setLayoutParams(mMessageParams);
            tvMessage.setText(mMessage);
            setMsgLG(mMsgLayout_gravity);
        } else {
            tvMessage.setVisibility(View.GONE);
            // With no message the neutral label becomes the cancel string in every button case,
            // including a caller's neutral text from the first branch; its click handler set above
            // is kept.
            btnNeutral.setText(getString(R.string.cancel));
            // With no message and no items, only the title and buttons remain.
            if (mItems != null && mItems.length > 0) {
                if (!TextUtils.isEmpty(mTitle)) {
                    // A titled list gets a blue title and a blue divider under it, shown even
                    // though the title branch already made it visible.
                    tvTitle.setTextColor(getResources().getColor(R.color.blue_selected));
                    mTitleDivider.setVisibility(View.VISIBLE);
                    mTitleDivider.setBackgroundColor(getResources().getColor(R.color.blue_selected));
                }
                // Visibility must be set before setupListView, since it returns before configuring
                // dividers when the list is not visible.
                lvItems.setVisibility(View.VISIBLE);
                setupListView();
            }
        }

        dialog = new Dialog(getActivity(), R.style.dialog);
        // Fixes the content width at 280dp converted to pixels, with the height wrapping the
        // content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(DeviceUtils.dip2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // DialogFragment pushes its own cancelable flag onto the dialog when it starts, so the
        // fragment flag must match the dialog's or it would be reset.
        setCancelable(mCancelable);
        // More than eight items fix the window height; for example nine items give a 400dp window,
        // while eight keep the wrap-content height.
        if (mItems != null && mItems.length > 8) {
            limitDialog();
        }
        return dialog;
    }

    /**
     * Overrides the wrap-content height given in setContentView; the null check covers a call
     * before onCreateDialog has assigned the dialog.
     */
    private void limitDialog() {
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.height = DeviceUtils.dip2px(400);// 设置高度
            window.setAttributes(wl);
        }
    }

    /**
     * 给对话框的Positive按钮初始化数据
     */
    private void setupPositiveButton() {
        btnPositive.setText(mPositiveButtonText);
        // Dismisses first, then reports Dialog.BUTTON_POSITIVE, which is -1; button constants are
        // negative, so one listener shared with the list can tell them from row positions, which
        // start at 0.
        btnPositive.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(Dialog.BUTTON_POSITIVE);
                }
            }
        });
    }

    /**
     * 给对话框的Neutral按钮初始化数据
     */
    private void setupNeutralButton() {
        btnNeutral.setText(mNeutralButtonText);
        // Reports Dialog.BUTTON_NEUTRAL, which is -3, after dismissing.
        btnNeutral.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mNeutralButtonListener != null) {
                    mNeutralButtonListener.onClick(Dialog.BUTTON_NEUTRAL);
                }
            }
        });
    }

    /**
     * 给对话框的Negative按钮初始化数据
     */
    private void setupNegativeButton() {
        btnNegative.setText(mNegativeButtonText);
        // Reports Dialog.BUTTON_NEGATIVE, which is -2, after dismissing.
        btnNegative.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(Dialog.BUTTON_NEGATIVE);
                }
            }
        });
    }

    /**
     * A null context clears mContext but keeps the previous inflater, and onCreateDialog then
     * swaps in the application context and its inflater.
     */
    public void setContext(Context context) {
        mContext = context;
        if (context != null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * 对话框里的标题名称
     *
     * @param title
     */
    public void setTitle(String title) {
        // Even an empty title is stored, and onCreateDialog then hides the title; on a live dialog
        // only non-empty text is pushed to the view, and visibility is not changed.
        mTitle = title;
        if (!TextUtils.isEmpty(title) && tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 对话框里的文本内容
     *
     * @param message
     */
    public void setMessage(String message) {
        // Same rule as setTitle: an empty message is stored, but a live view is neither cleared
        // nor hidden.
        mMessage = message;
        if (!TextUtils.isEmpty(message) && tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * Before the view exists only the field changes and onCreateDialog applies it later; a value
     * of 0 or less leaves the current gravity. Example: Gravity.LEFT | Gravity.CENTER_VERTICAL,
     * which is 3 | 16 = 19, left-aligns the message.
     */
    public void setMsgLG(int layot_gravity) {
        mMsgLayout_gravity = layot_gravity;
        if (layot_gravity > 0 && tvMessage != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
            // Gravity.CENTER 17;居中;LEFT|CENTER_VERTICAL 垂直居左
            lp.gravity = mMsgLayout_gravity;
            tvMessage.setLayoutParams(lp);
        }
    }

    /**
     * 对话框Positive按钮的文本内容
     *
     * @param positiveText
     */
    public void setPositiveButtonText(String positiveText, OnAlertDialogFragmentClick onPositiveClickListener) {
        // An empty label still stores the listener but leaves a live button alone; which buttons
        // are visible is decided only in onCreateDialog.
        mPositiveButtonText = positiveText;
        mPositiveButtonListener = onPositiveClickListener;
        if (!TextUtils.isEmpty(positiveText) && btnPositive != null) {
            setupPositiveButton();
        }
    }

    /**
     * 对话框Neutral按钮的文本内容
     *
     * @param neutralText
     * @param onNeutralClickListener
     */
    public void setNeutralButtonText(String neutralText, OnAlertDialogFragmentClick onNeutralClickListener) {
        mNeutralButtonText = neutralText;
        mNeutralButtonListener = onNeutralClickListener;
        if (!TextUtils.isEmpty(neutralText) && btnNeutral != null) {
            setupNeutralButton();
        }
    }

    /**
     * 对话框Negative按钮的文本内容
     *
     * @param negativeText
     */
    public void setNegativeButtonText(String negativeText, OnAlertDialogFragmentClick onNegativeClickListener) {
        mNegativeButtonText = negativeText;
        mNegativeButtonListener = onNegativeClickListener;
        if (!TextUtils.isEmpty(negativeText) && btnNegative != null) {
            setupNegativeButton();
        }
    }

    /**
     * 监听对话框Dismiss状态
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Notified from dismissDialog after a button or row click and from onDetach when the
        // fragment goes away.
        mOnDismissListener = onDismissListener;
    }

    /**
     * Takes effect the next time setupListView runs, which onCreateDialog does for a visible list.
     */
    public void showListDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    /**
     * 设置一组的Items
     *
     * @param itemIds
     * @param listItemListener
     */
    public void setItems(int[] itemIds, OnAlertDialogFragmentClick listItemListener) {
        // Resolves the string ids through mContext, so setContext must have been called first; if
        // the list view already exists, its adapter is rebuilt at once.
        int len = itemIds.length;
        mItems = new String[len];
        for (int i = 0; i < len; i++) {
            mItems[i] = mContext.getString(itemIds[i]);
        }
        mListItemListener = listItemListener;

        setupListView();
    }

    /**
     * 设置一组的Items
     *
     * @param items
     * @param listItemListener
     */
    public void setItems(String[] items, OnAlertDialogFragmentClick listItemListener) {
        // The caller's array itself is kept, not copied.
        mItems = items;
        mListItemListener = listItemListener;

        setupListView();
    }

    /**
     * Read by ItemsAdapter only when it inflates a new row, so it has to be set before rows are
     * created.
     */
    public void setItemsLG(int itemGravity) {
        mItemLayoutGravity = itemGravity;
    }

    public void setWhichItemSelected(int which) {
        mWhichItemSelected = which;
    }

    /**
     * Does nothing before onCreateDialog has found lvItems; each call builds a fresh adapter over
     * the current mItems, and rows are clickable only when a listener was given.
     */
    private void setupListView() {
        if (lvItems != null) {
            mAdapter = new ItemsAdapter(mItems);
            lvItems.setAdapter(mAdapter);
            if (mListItemListener != null) {// 有监听事件,所以列表可点击
                lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Records the tapped row and refreshes the adapter so the check image
                        // moves to it before the dialog goes away.
                        mWhichItemSelected = position;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        dismissDialog();
                        // The listener gets the 0-based row position, which never collides with
                        // the negative button constants.
                        mListItemListener.onClick(position);
                    }

                });
            }
            // Divider settings only matter for a list on screen, so a hidden list keeps its layout
            // defaults.
            if (lvItems == null || lvItems.getVisibility() != View.VISIBLE) {
                // 没有对象或者lvItems对象是不可见的,则不需要设置Divider
                return;
            }
            if (mShowDivider) {// 显示分割线
                // Shows the timeline drawable between rows and the separate list_divider view at
                // the same time; the else branch removes both.
                lvItems.setDivider(getResources().getDrawable(R.drawable.divider_horizontal_timeline));
                mListDivider.setVisibility(View.VISIBLE);
            } else {// 不显示分割线
                lvItems.setDivider(null);
                mListDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 销毁对话框
     */
    private void dismissDialog() {
        // Dismisses through the fragment, which removes it from its FragmentManager, then tells
        // the dismiss listener.
        dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void onDetach() {
        // Covers dismissals that skip dismissDialog, such as cancelling with back or an outside
        // touch, because DialogFragment removes the fragment then too.
        super.onDetach();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * 保存对话框消失时的各项对象值
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only plain values go into the bundle; listeners, items and the context are not in it, so
        // a recreated fragment starts without them until they are set again.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_TITLE, mTitle);
        outState.putString(EXTRA_KEY_MESSAGE, mMessage);
        outState.putInt(EXTRA_KEY_MSG_LG, mMsgLayout_gravity);
        outState.putBoolean(EXTRA_KEY_CANCELABLE, mCancelable);
        outState.putBoolean(EXTRA_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, mCanceledOnTouchOutside);
        outState.putString(EXTRA_KEY_NEGATIVE_TEXT, mNegativeButtonText);
        outState.putString(EXTRA_KEY_NEUTRAL_TEXT, mNeutralButtonText);
        outState.putString(EXTRA_KEY_POSITIVE_TEXT, mPositiveButtonText);
        outState.putBoolean(EXTRA_KEY_SHOW_LIST_DIVIDER, mShowDivider);
        outState.putInt(EXTRA_KEY_WHICH_ITEM_SELECTED, mWhichItemSelected);
        outState.putInt(EXTRA_KEY_ITEMS_LG, mItemLayoutGravity);
    }

    /**
     * Uses TAG as the fragment tag, so findFragmentByTag(TAG) on the same manager finds the shown
     * instance.
     */
    public void show(FragmentManager fm) {
        super.show(fm, TAG);
    }

    /**
     * 当对话框按钮或列表项被点击时所回调的方法
     */
    public interface OnAlertDialogFragmentClick {
        /** 按钮被点击时所回调的方法 */
        void onClick(int which);
    }

    /**
     * Takes no arguments, so it tells only that the dialog went away, not which button or row
     * caused it.
     */
    public interface OnDismissListener {
        /** 回调方法 */
        void onDismiss();
    }

    /**
     * Holds the array given to setupListView, and reads mItemLayoutGravity and mWhichItemSelected
     * live from the outer fragment each time it binds a row.
     */
    private class ItemsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private String[] mItems;

        public ItemsAdapter(String[] items) {
            mItems = items;
            // Inflates through the application context, whatever context was given to the
            // fragment.
            mInflater = (LayoutInflater) BriratroApplication.getApplication().getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row rule is applied only here, at inflation, so recycled rows keep the rule
                // they were created with.
                convertView = mInflater.inflate(R.layout.dialog_alert_listview_row, null);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tv_dialog_alert_listview_row);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvItem.getLayoutParams();
                // Default rule is RelativeLayout.CENTER_IN_PARENT from the Builder params, so row
                // text is centred unless setItemGravity chose another verb.
                params.addRule(mItemLayoutGravity);// 设置每个item的对齐规则
                holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvItem.setText(mItems[position]);
            // With -1 each row's image keeps the visibility set in the row layout; otherwise only
            // the matching row shows it. Example: with 2 selected, row 2 is VISIBLE and all others
            // are GONE, including recycled rows.
            if (mWhichItemSelected >= 0) {
                if (position == mWhichItemSelected) {
                    holder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelected.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tvItem;
            ImageView ivSelected;
        }
    }

    /**
     * Collects settings in AlterDialogParams; each setter returns this for chaining, and since
     * create does not change the params, each call gives a new fragment with the same settings.
     */
    public static class Builder {
        private final AlterDialogParams P;

        public Builder(Context context) {
            P = new AlterDialogParams(context);
        }

        /**
         * Creates a {@link CommonAlertDialogFragment} with the arguments supplied to this builder.
         * It does not show the dialog.
         */
        public CommonAlertDialogFragment create() {
            // Plain values go into the arguments so onCreateDialog can read them; listeners,
            // items, the context and the dismiss listener reach the fragment only through apply.
            CommonAlertDialogFragment f = new CommonAlertDialogFragment();
            Bundle b = new Bundle();
            b.putBoolean(EXTRA_KEY_CANCELABLE, P.mCancelable);
            b.putBoolean(EXTRA_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, P.mCanceledOnTouchOutside);
            b.putString(EXTRA_KEY_MESSAGE, P.mMessage);
            b.putInt(EXTRA_KEY_MSG_LG, P.mMsgLayout_gravity);
            b.putString(EXTRA_KEY_NEGATIVE_TEXT, P.mNegativeButtonText);
            b.putString(EXTRA_KEY_NEUTRAL_TEXT, P.mNeutralButtonText);
            b.putString(EXTRA_KEY_POSITIVE_TEXT, P.mPositiveButtonText);
            b.putString(EXTRA_KEY_TITLE, P.mTitle);
            // onCreateDialog reads neither the divider flag nor the selected row from these
            // arguments; both reach the fragment through apply.
            b.putBoolean(EXTRA_KEY_SHOW_LIST_DIVIDER, P.mShowListDivider);
            b.putInt(EXTRA_KEY_WHICH_ITEM_SELECTED, P.mWhichItemSelected);
            b.putInt(EXTRA_KEY_ITEMS_LG, P.mItemsLayoutGravity);

            // Arguments must be set before apply runs; apply's setters find no views yet, so they
            // only fill fields.
            f.setArguments(b);
            P.apply(f);
            return f;
        }

        /**
         * 设置Dialog的标题名称
         *
         * @param titleId {@code int} 标题名称的id值
         */
        public Builder setTitle(int titleId) {
            // Overloads taking a resource id resolve the text at call time with the Builder's
            // context, so the fragment gets plain strings.
            P.mTitle = P.mContext.getString(titleId);
            return this;
        }

        /**
         * 设置Dialog的标题名称
         *
         * @param title {@code String} 标题名称
         */
        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        /**
         * 设置Dialog的文本内容
         *
         * @param messageId {@code int} 文本内容的id值
         */
        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getString(messageId);
            return this;
        }

        /**
         * 设置Dialog的文本内容
         *
         * @param message {@code String} 文本内容
         */
        public Builder setMessage(String message) {
            P.mMessage = message;
            return this;
        }

        /**
         * 设置Dialog的文本内容
         *
         * @param message        {@code String} 文本内容
         * @param layout_gravity 是LinearLayout.LayoutParams.gravity属性值
         */
        public Builder setMessage(String message, int layout_gravity) {
            // The gravity is a Gravity value for the message's LinearLayout params; 0 or less
            // keeps the horizontal centring that onCreateDialog sets.
            P.mMessage = message;
            P.mMsgLayout_gravity = layout_gravity;
            return this;
        }

        /**
         * 设置Dialog的Positive按钮的文本信息以及它的点击时所回调的方法
         *
         * @param positiveTextId        {@code int} Positive的文本信息的id
         * @param onPositiveClickListener {@code OnAlertDialogFragmentClick} 点击时所回调的方法
         */
        public Builder setPositiveButtonText(int positiveTextId, OnAlertDialogFragmentClick onPositiveClickListener) {
            P.mPositiveButtonText = P.mContext.getString(positiveTextId);
            P.mPositiveButtonListener = onPositiveClickListener;
            return this;
        }

        /**
         * 设置Dialog的Positive按钮的文本信息以及它的点击时所回调的方法
         *
         * @param positiveText          {@code String} Positive的文本信息
         * @param onPositiveClickListener {@code OnAlertDialogFragmentClick} 点击时所回调的方法
         */
        public Builder setPositiveButtonText(String positiveText, OnAlertDialogFragmentClick onPositiveClickListener) {
            P.mPositiveButtonText = positiveText;
            P.mPositiveButtonListener = onPositiveClickListener;
            return this;
        }

        /**
         * 设置Dialog的Neutral按钮的文本信息以及它的点击时所回调的方法
         *
         * @param neutralTextId          {@code int} Neutral的文本信息的id
         * @param onNeutralClickListener {@code OnAlertDialogFragmentClick} 点击时所回调的方法
         */
        public Builder setNeutralButtonText(int neutralTextId, OnAlertDialogFragmentClick onNeutralClickListener) {
            P.mNeutralButtonText = P.mContext.getString(neutralTextId);
            P.mNeutralButtonListener = onNeutralClickListener;
            return this;
        }

        /**
         * 设置Dialog的Neutral按钮的文本信息以及它的点击时所回调的方法
         *
         * @param neutralText          {@code String} Neutral的文本信息
         * @param onNeutralClickListener {@code OnAlertDialogFragmentClick} 点击时所回调的方法
         */
        public Builder setNeutralButtonText(String neutralText, OnAlertDialogFragmentClick onNeutralClickListener) {
            P.mNeutralButtonText = neutralText;
            P.mNeutralButtonListener = onNeutralClickListener;
            return this;
        }

        /**
         * 设置Dialog的Negative按钮的文本信息以及它的点击时所回调的方法
         *
         * @param negativeTextId        {@code int} Negative的文本信息的id
         * @param onNegativeClickListener {@code OnAlertDialogFragmentClick} 点击时所回调的方法
         */
        public Builder setNegativeButtonText(int negativeTextId, OnAlertDialogFragmentClick onNegativeClickListener) {
            P.mNegativeButtonText = P.mContext.getString(negativeTextId);
            P.mNegativeButtonListener = onNegativeClickListener;
            return this;
        }

        /**
         * 设置Dialog的Negative按钮的文本信息以及它的点击时所回调的方法
         *
         * @param negativeText          {@code String} Negative的文本信息
         * @param onNegativeClickListener {@code OnAlertDialogFragmentClick} 点击时所回调的方法
         */
        public Builder setNegativeButtonText(String negativeText, OnAlertDialogFragmentClick onNegativeClickListener) {
            P.mNegativeButtonText = negativeText;
            P.mNegativeButtonListener = onNegativeClickListener;
            return this;
        }

        /**
         * 设置对话框是否能取消
         *
         * @param cancelable 如果是true则对话框可以被取消
         */
        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * 设置对话框在触摸之外的时候是否会被取消
         *
         * @param canceledOnTouchOutside 如果是true则触摸对话框之外时对话框将被取消
         */
        public Builder setCancelableOnTouchOutside(boolean canceledOnTouchOutside) {
            P.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置一组的Items
         *
         * @param itemIds          {@code int[]} 选中项的组id
         * @param listItemListener {@code OnAlertDialogFragmentClick} 选中项的监听
         */
        public Builder setItems(int[] itemIds, OnAlertDialogFragmentClick listItemListener) {
            // Strings are resolved here, so the fragment's own setItems with ids is never needed
            // on this path.
            int len = itemIds.length;
            P.mItems = new String[len];
            for (int i = 0; i < len; i++) {
                P.mItems[i] = P.mContext.getString(itemIds[i]);
            }
            P.mListItemListener = listItemListener;
            return this;
        }

        /**
         * 设置一组的Items
         *
         * @param items            {@code String[]} 选中项的组
         * @param listItemListener {@code OnAlertDialogFragmentClick} 选中项的监听
         */
        public Builder setItems(String[] items, OnAlertDialogFragmentClick listItemListener) {
            P.mItems = items;
            P.mListItemListener = listItemListener;
            return this;
        }

        /**
         * 列表中每个Item文本的对齐方式
         *
         * @param relationLayoutGravity RelativeLayout的规则值
         */
        public Builder setItemGravity(int relationLayoutGravity) {
            // Passed to addRule on each row's text view; for example
            // RelativeLayout.ALIGN_PARENT_LEFT left-aligns the row text instead of the default
            // centring.
            P.mItemsLayoutGravity = relationLayoutGravity;
            return this;
        }

        /**
         * 列表中点亮哪个Item项
         */
        public Builder setWhichItemSelected(int which) {
            // Index of the row to mark; apply forwards only values of 0 or more, so a negative
            // value keeps the fragment's -1.
            P.mWhichItemSelected = which;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        public Builder setShowListDivider(boolean showDivider) {
            P.mShowListDivider = showDivider;
            return this;
        }

        /**
         * Holds the Builder's values until create; the defaults here give a centred message,
         * centred row text, a dialog cancelable both ways, no divider and no marked row when a
         * setter is not called.
         */
        private static class AlterDialogParams {

            private final Context mContext;
            private String mTitle;
            private String mMessage;
            private int mMsgLayout_gravity = Gravity.CENTER_HORIZONTAL;
            private String mPositiveButtonText;
            private String mNeutralButtonText;
            private String mNegativeButtonText;
            private OnAlertDialogFragmentClick mPositiveButtonListener;
            private OnAlertDialogFragmentClick mNeutralButtonListener;
            private OnAlertDialogFragmentClick mNegativeButtonListener;
            private boolean mCancelable = true;
            private boolean mCanceledOnTouchOutside = true;

            // ListView属性
            private String[] mItems;
            private OnAlertDialogFragmentClick mListItemListener;
            private boolean mShowListDivider = false;
            private int mWhichItemSelected = -1;
            private int mItemsLayoutGravity = RelativeLayout.CENTER_IN_PARENT;
            private OnDismissListener mOnDismissListener;

            public AlterDialogParams(Context context) {
                mContext = context;
            }

            /**
             * Runs only from create on a new fragment, so every setter below stores into fields
             * without touching views.
             */
            public void apply(CommonAlertDialogFragment dialog) {
                if (mContext != null) {
                    // Set first so onCreateDialog uses this context and its inflater instead of
                    // the application context.
                    dialog.setContext(mContext);
                }
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mMessage != null) {
                    dialog.setMessage(mMessage);
                }

                // Both layout values are pushed even when left at their defaults, unlike the
                // optional strings and listeners below.
                dialog.setMsgLG(mMsgLayout_gravity);
                dialog.setItemsLG(mItemsLayoutGravity);

                if (mPositiveButtonText != null) {
                    dialog.setPositiveButtonText(mPositiveButtonText, mPositiveButtonListener);
                }
                if (mNegativeButtonText != null) {
                    dialog.setNegativeButtonText(mNegativeButtonText, mNegativeButtonListener);
                }
                if (mNeutralButtonText != null) {
                    dialog.setNeutralButtonText(mNeutralButtonText, mNeutralButtonListener);
                }

                dialog.showListDivider(mShowListDivider);

                // Items without a message become the visible list in onCreateDialog; with a
                // message they are kept but not shown.
                if (mItems != null) {
                    dialog.setItems(mItems, mListItemListener);
                }

                if (mOnDismissListener != null) {
                    dialog.setOnDismissListener(mOnDismissListener);
                }

                if (mWhichItemSelected >= 0) {// 有Item的点亮
                    dialog.setWhichItemSelected(mWhichItemSelected);
                }
            }
        }
    }
}
