/*
 * Edits one countdown event. The screen is filled from the stored event when the intent's "title"
 * extra names one, or left blank when it is "new". Tapping the date row opens a date picker, and
 * the chosen date is zero-padded and written into the date text view. The title bar's menu item
 * then checks the fields and stores an EventBean through EventBeanSqlUtil, asking for confirmation
 * first when editing, and closes the activity.
 */
package com.rensalia.timecontrol.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensalia.timecontrol.Bean.SQL.EventBean;
import com.rensalia.timecontrol.Bean.SQL.EventBeanSqlUtil;
import com.rensalia.timecontrol.R;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EventActivity extends AppCompatActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    EditText mIdTitle;
    TextView mIdTime;
    RelativeLayout mIdChosetime;
    private EditText mIdDetail;

    /**
     * Intent extra that sets the mode: the literal "new" creates an event, and any other value is
     * the title of the event to edit. It must not be null, since equals is called on it.
     */
    private String Title;
    /**
     * Last date built by the picker; it keeps its earlier value when none of the padding cases
     * match.
     */
    private String Date;
    /**
     * Stored event, loaded in edit mode only; Save uses its title for the duplicate check and its
     * id for the rewrite.
     */
    private EventBean oldBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        initView();
        // initView must run before this line, or mIdTitleBar would still be null.
        mIdTitleBar.setMenu("保存");
        Title = getIntent().getStringExtra("title");
        if (!Title.equals("new")) {
            // The fields are prefilled from the stored copy, so Save can compare the edited title
            // with oldBean.title.
            oldBean = EventBeanSqlUtil.getInstance().searchOne(Title);
            mIdTitle.setText(oldBean.title);
            mIdTime.setText(oldBean.date);
            mIdDetail.setText(oldBean.detail);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the date row is registered with this listener in initView, so every click opens the
        // picker.
        choseTime();
    }

    /**
     * Returns false when the context is null or there is no active network; otherwise it returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void choseTime() {

        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.CHINA);
        // The picker starts on today's date. DatePicker and Calendar both count months from zero,
        // so the values pass through unchanged.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The format uses Locale.CHINA whatever the device language, so it prints a
                // four-digit year followed by 年, then 月 and 日, as the checks below expect.
                String dateString = format.format(calendar.getTime()).substring(0, 11);
                // Index 4 holds 年, so the month starts at index 5. The characters at 6 and 7 show
                // whether the month has one or two digits, and 8, 9 and 10 show where 日 falls.
                String substring6 = dateString.substring(6, 7);
                String substring8 = dateString.substring(8, 9);
                String substring9 = dateString.substring(9, 10);

                String substring7 = dateString.substring(7, 8);
                String substring10 = dateString.substring(10, 11);

                // Zero-pad single-digit month and day so the date always has a fixed width
                if (substring6.equals("月") && substring8.equals("日")) {
                    // Single-digit month and day: YYYY年M月D日 becomes YYYY年0M月0D日.
                    Date = dateString.substring(0, 5) + "0" + dateString.substring(5, 7) + "0"
                            + dateString.substring(7, 9);
                } else if (substring6.equals("月") && substring9.equals("日")) {
                    // Single-digit month, two-digit day: YYYY年M月DD日 becomes YYYY年0M月DD日.
                    Date = dateString.substring(0, 5) + "0" + dateString.substring(5, 10);
                } else if (substring7.equals("月") && substring9.equals("日")) {
                    // Two-digit month, single-digit day: YYYY年MM月D日 becomes YYYY年MM月0D日.
                    Date = dateString.substring(0, 8) + "0" + dateString.substring(8, 10);
                } else if (substring7.equals("月") && substring10.equals("日")) {
                    Date = dateString.substring(0, 11);
                }
                mIdTime.setText(Date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    private void Save() {
        // Create mode rejects an empty title, a title that is already stored, or a date row still
        // showing the 选择日期 placeholder. It shows one error toast for the first check that fails.
        if (Title.equals("new")) {
            String EventTitle = mIdTitle.getText().toString();
            String EventDate = mIdTime.getText().toString();
            String EventDetail = mIdDetail.getText().toString();
            if (TextUtils.isEmpty(EventTitle)) {
                YYSDK.toast(YYSDK.YToastEnum.err, "请输入倒数日的标题！");
            } else if (EventBeanSqlUtil.getInstance().searchOne(EventTitle) != null) {
                YYSDK.toast(YYSDK.YToastEnum.err, "纪念日已存在，请重新输入！");
            } else if (EventDate.equals("选择日期")) {
                YYSDK.toast(YYSDK.YToastEnum.err, "请选择倒数日的日期！");
            } else {
                // The new record gets a null id, and the activity closes only after the record is
                // added.
                EventBean eventBean = new EventBean(null, EventTitle, EventDate, EventDetail);
                EventBeanSqlUtil.getInstance().add(eventBean);
                finish();
            }
        } else {
            final String EventTitle = mIdTitle.getText().toString();
            final String Date = mIdTime.getText().toString();
            final String Detail = mIdDetail.getText().toString();
            if (TextUtils.isEmpty(EventTitle)) {
                YYSDK.toast(YYSDK.YToastEnum.err, "请输入倒数日的标题！");
            } else if (!EventTitle.equals(oldBean.title) && EventBeanSqlUtil.getInstance().searchOne(EventTitle) != null) {
                YYSDK.toast(YYSDK.YToastEnum.err, "纪念日已存在，请重新输入！");
            } else {
                YYSDK.getInstance().showSure(this, "确定要修改倒数日事件吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The rewrite reuses oldBean's id. The activity closes only once the user
                        // confirms; cancelling leaves the screen open.
                        EventBean eventBean = new EventBean(oldBean.getId(), EventTitle, Date, Detail);
                        EventBeanSqlUtil.getInstance().add(eventBean);
                        finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdTitle = findViewById(R.id.id_title);
        mIdTime = findViewById(R.id.id_time);
        mIdChosetime = findViewById(R.id.id_chosetime);
        mIdChosetime.setOnClickListener(this);
        mIdDetail = findViewById(R.id.id_detail);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                Save();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }
}
