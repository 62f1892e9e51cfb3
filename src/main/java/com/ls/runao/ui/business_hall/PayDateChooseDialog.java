/*
 * Shows a dialog with two year-month wheel pickers, one for the start and one for the end of a
 * range, and reports the pair to a DialogListener. The constructor takes both months as yyyyMM
 * strings. onCreateView inflates the layout, then setUiBeforShow wires the views, builds both
 * pickers inside their frames and sizes the window. Each picker writes its wheel position back
 * into mBeginSelectDate or mEndSelectDate and shows it as yyyy-MM in its label. Save checks the
 * order of the two months before closing and calling ok; cancel closes and calls cancel.
 */
package com.ls.runao.ui.business_hall;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.BaseDialog;
import com.ls.runao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PayDateChooseDialog extends BaseDialog<PayDateChooseDialog> {

    private Activity mContext;
    private FrameLayout flBeginDate;
    private FrameLayout flEndDate;
    private TextView tvSelectCancle;
    private TextView tvSelectSave;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    private TimePickerView pvBeginTime;
    private TimePickerView pvEndTime;
    /**
     * Start month as yyyyMM: set by the constructor, overwritten by the begin picker callbacks,
     * and read by the save button.
     */
    private String mBeginSelectDate;
    private String mEndSelectDate;
    private DialogListener dialogListener;
    private View contentView;

    public PayDateChooseDialog(Activity context, String beginSelectDate, String endSelectDate) {
        super(context);
        mContext = context;
        this.mBeginSelectDate = beginSelectDate;
        this.mEndSelectDate = endSelectDate;
    }


    /**
     * Scale factors passed to the base dialog for the window's width and height.
     */
    private void initWindow() {
        widthScale(0.8f);
        heightScale(0.75f);
    }

    /**
     * The views must be looked up before the pickers are built, because each builder uses
     * tvBeginTime/tvEndTime and takes flBeginDate/flEndDate as its decor view.
     */
    private void initView(View contentView) {
        flBeginDate = contentView.findViewById(R.id.flBeginDate);
        flEndDate = contentView.findViewById(R.id.flEndDate);
        tvSelectCancle = contentView.findViewById(R.id.tvSelectCancle);
        tvSelectSave = contentView.findViewById(R.id.tvSelectSave);
        tvBeginTime = contentView.findViewById(R.id.tvBeginTime);
        tvEndTime = contentView.findViewById(R.id.tvEndTime);
        initBeginTimePicker();
        initEndTimePicker();
        tvSelectSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing yyyyMM as integers follows calendar order because the year comes first
                // and the month always has two digits. For example, begin "202403" and end
                // "202312" give 202312 < 202403, so the toast is shown and the dialog stays open.
                int beginSelect = Integer.parseInt(mBeginSelectDate);
                int endSelect = Integer.parseInt(mEndSelectDate);
                if (endSelect < beginSelect) {
                    ToastUtils.showToast("结束时间不能小于开始时间");
                }else{
                    // The dialog closes before ok is called, and the listener may be absent.
                    dismiss();
                    if (dialogListener != null) {
                        dialogListener.ok(mBeginSelectDate,mEndSelectDate);
                    }
                }
            }
        });
        tvSelectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
            }
        });
        // Both pickers are shown at once, each inside its own frame. The view passed to show is
        // the one handed back as v in onTimeSelect, which is why that callback casts it to
        // TextView.
        pvBeginTime.show(tvBeginTime);
        pvEndTime.show(tvEndTime);
    }

    private void initBeginTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        try {
            // mBeginSelectDate must be yyyyMM. For "202403" this gives year 2024, month 3 - 1 = 2
            // (March) and day 1, and the label reads 2024-03. If the string is null, too short or
            // not numeric, the exception is caught, selectedDate keeps the current time and the
            // label is left unchanged.
            selectedDate.set(Integer.parseInt(mBeginSelectDate.substring(0, 4)), Integer.parseInt(mBeginSelectDate.substring(4, 6)) - 1, 1);
            tvBeginTime.setText(new SimpleDateFormat("yyyy-MM").format(selectedDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wheels cannot move outside these bounds. Only year and month are shown, so the
        // usable range is January 2000 through December 2060.
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2000, Calendar.JANUARY, 23); //开始日期
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(2060, Calendar.DECEMBER, 28); //终止日期

        // Built with only the year and month wheels (the first two setType flags). It sits inside
        // flBeginDate rather than in its own dialog, with a transparent outside that does not
        // cancel it, so it stays visible while the dialog is open.
        pvBeginTime = new TimePickerBuilder(this.mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(new SimpleDateFormat("yyyy-MM").format(date));
                // Reached when the finish text calls returnData. The field is also updated on
                // every wheel change below, so scrolling alone already keeps it current.
                mBeginSelectDate = getTime(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {//滚轮选中回调
                tvBeginTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                mBeginSelectDate = getTime(date);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the wheel's current date through onTimeSelect above.
                        pvBeginTime.returnData();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(rangeStart, rangeEnd)
                .setDecorView(flBeginDate)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setOutSideColor(Color.TRANSPARENT)//设置外部遮罩颜色
                .setOutSideCancelable(false)
                .build();
        // The back key does not close the embedded picker.
        pvBeginTime.setKeyBackCancelable(false);//系统返回键监听屏蔽掉
    }

    /**
     * Does the same as initBeginTimePicker for the end month: it reads and writes mEndSelectDate,
     * updates tvEndTime and embeds the picker in flEndDate.
     */
    private void initEndTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        try {
            selectedDate.set(Integer.parseInt(mEndSelectDate.substring(0, 4)), Integer.parseInt(mEndSelectDate.substring(4, 6)) - 1, 1);
            tvEndTime.setText(new SimpleDateFormat("yyyy-MM").format(selectedDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2000, Calendar.JANUARY, 23); //开始日期
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(2060, Calendar.DECEMBER, 28); //终止日期

        pvEndTime = new TimePickerBuilder(this.mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(new SimpleDateFormat("yyyy-MM").format(date));
                mEndSelectDate = getTime(date);

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {//滚轮选中回调
                tvEndTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                mEndSelectDate = getTime(date);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvEndTime.returnData();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(rangeStart, rangeEnd)
                .setDecorView(flEndDate)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setOutSideColor(Color.TRANSPARENT)//设置外部遮罩颜色
                .setOutSideCancelable(false)
                .build();
        pvEndTime.setKeyBackCancelable(false);//系统返回键监听屏蔽掉
    }

    /**
     * Turns a picked date back into the yyyyMM form that the save check parses; a date in March
     * 2024 gives "202403".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        return new SimpleDateFormat("yyyyMM").format(date);
    }

    @Override
    public View onCreateView() {
        // contentView is kept so that setUiBeforShow can wire the same inflated view.
        contentView = View.inflate(mContext, R.layout.dialog_choose_date, null);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // Uses contentView, so onCreateView must already have run. Touching outside the dialog and
        // the back key do not close it, so the user closes it with the save and cancel buttons.
        initView(contentView);
        initWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * ok receives both months as yyyyMM, with the end not before the begin. cancel is called when
     * the cancel button is pressed.
     */
    public interface DialogListener {
        void ok(String selectBeginTime, String selectEndTime);

        void cancel();
    }


}
