/*
 * Shows, adds, edits and deletes the plan entries for one chosen day, stored through
 * DayPlanBeanSqlUtil, and lets the user fill that day from a fixed template or from a user-defined
 * one. The text of mIdDayChosetime is the shared day key: showDayplan, addModel, the add/edit
 * dialog and template use all read it, and every write ends by calling onStart to reload the list.
 * When ADSDK.mIsGDT is false, adding a sixth entry to a day and using templates are gated on
 * YYPaySDK.getVip, offering either the pay screen or an ad from ADSDK before the action runs. In
 * that same case onCreateView lists a remote folder, downloads its first file as JSON notices, and
 * shows the first notice unless its target matches the one kept by NoticeBeanSqlUtil. Check and
 * checkdaySavetime must be set before AddDayplanDialog opens, because they decide whether it edits
 * or creates.
 */
package com.rensalia.timecontrol.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rensalia.timecontrol.AD.ADSDK;
import com.rensalia.timecontrol.AD.MyApp;
import com.rensalia.timecontrol.Activity.HistoryDayActivity;
import com.rensalia.timecontrol.Activity.MyModelActivity;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBean;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBeanSqlUtil;
import com.rensalia.timecontrol.Bean.SQL.NoticeBean;
import com.rensalia.timecontrol.Bean.SQL.NoticeBeanSqlUtil;
import com.rensalia.timecontrol.OnDialogInterface;
import com.rensalia.timecontrol.R;
import com.rensalia.timecontrol.Util.ActivityUtil;
import com.rensalia.timecontrol.Util.TimeUtils;
import com.rensalia.timecontrol.wxapi.PayVIPActivity;
import com.rensalia.timecontrol.wxapi.YYPaySDK;
import com.youyi.yyosssdklibrary.SDK.YYOSSSDK;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

//碎片页签
public class PlanFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the selected day; its text is the day value that every query, delete and insert in
     * this class uses, written in onCreateView and in choseTime.
     */
    private TextView mIdDayChosetime;
    private ListView mIdDayListview;
    private TextView mIdAdd;
    private Context mContext;
    private Button mIdModel001;
    private Button mIdModel002;
    private Activity mActivity;
    TitleBarView mIdTitleBar;
    /**
     * True when the next AddDayplanDialog should edit an existing entry; a row click in DayAdapter
     * sets it and addDay clears it.
     */
    private boolean Check = false;
    /**
     * savetime of the entry being edited, used as the key for searchOne and delByID in the edit
     * dialog.
     */
    private String checkdaySavetime;
    /**
     * While true, the first over-limit cancel in addDay shows an ad before opening the dialog;
     * once an ad finishes it turns false, so later over-limit adds in this fragment instance open
     * the dialog directly.
     */
    private boolean AD_day = true;

    /**
     * The system recreates fragments through this constructor; onAttach then sets mContext.
     */
    public PlanFragment(){

    }

    /**
     * mContext is set here and in onAttach, and is used for every dialog and query in this class.
     */
    @SuppressLint("ValidFragment")
    public PlanFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Set by the template list dialog so that ModelAdapter can dismiss it after a template is
     * edited or used; it stays null until that dialog has been shown once.
     */
    private OnDialogInterface onDialogInterface;

    public void setOnDialogInterface(OnDialogInterface onDialogInterface) {
        this.onDialogInterface = onDialogInterface;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, null);
        initView(view);


        // The first 11 characters are kept as the day key, the same length choseTime writes, so
        // entries saved through either path match by equals.
        String timeThree = TimeUtils.getTimeThree();
        mIdDayChosetime.setText(timeThree.substring(0, 11));
//        下划线
        mIdDayChosetime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //        联网获取告示
        if (!ADSDK.mIsGDT) {
            searchList(YYOSSSDK.FileEnum.File);
        }

        return view;
    }

    @Override
    public void onAttach(Activity mActivity) {
        // mContext is replaced with the attached Activity, so a fragment built by the no-argument
        // constructor still has a context, and searchList can cast mContext to Activity.
        super.onAttach(mActivity);
        this.mActivity = mActivity;
        this.mContext = mActivity;
    }

    public Activity getMyActivity() {
        return this.mActivity;       //提供外部get方法
    }

    //        选中碎片  显示
    @Override
    public void onStart() {
        // onStart doubles as the refresh hook: addModel, the dialog's save and delete, the
        // importance toggle and template use all call it directly to rebuild the list from the
        // database.
        super.onStart();
        showDayplan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Routes the four views registered in initView: add entry, pick day, fixed template and
        // custom templates.
        switch (v.getId()) {
            case R.id.id_add:
                addDay();
                break;
            case R.id.id_day_chosetime:
                choseTime();
                break;
//            模板
            case R.id.id_model001:
                // Confirming here leads to addModel001, which may still ask for VIP or an ad
                // before the fixed template is written.
                YYSDK.getInstance().showSure(mContext, "温馨提示：", "使用模板，可一键快速添加日计划", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        addModel001();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.id_model002:
                // Entries whose day is shorter than 11 characters are template rows, since
                // inputName rejects names of 11 or more characters while real day keys are 11
                // characters long; this filter keeps only templates.
                List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchAll();
                final List<DayPlanBean> myList = new ArrayList<>();
                for (DayPlanBean dayPlanBean : list) {
                    if (dayPlanBean.getDay().length() < 11) {
                        myList.add(dayPlanBean);
                    }
                }
                // With no templates saved, the list dialog is skipped and the user goes straight
                // to naming a new one.
                if (myList.size() == 0) {
                    inputName();
                    return;
                }
                YYSDK.getInstance().showDefine(mContext, true, true, R.layout.dialog_model, new OnViewBack() {
                    @Override
                    public void result(final XDialog xDialog, View view) {
                        ListView listView = view.findViewById(R.id.id_listview);
                        TextView id_add = view.findViewById(R.id.id_add);
                        // The registered callback dismisses this dialog; ModelAdapter invokes it
                        // after opening the editor or applying a template.
                        setOnDialogInterface(new OnDialogInterface() {
                            @Override
                            public void result(boolean isModel2) {
//                                使用模板后，关闭下端的dialog
                                xDialog.dismiss();
                            }
                        });

                        // Keeps one entry per template name, because each template is stored as
                        // several rows sharing the same day; for example three rows named A and
                        // two named B become two list rows, A and B.
                        List<DayPlanBean> myAll = new ArrayList<>();
                        for (DayPlanBean dayPlanBean : myList) {
                            String day = dayPlanBean.getDay();
                            if (myAll.size() == 0) {
                                myAll.add(dayPlanBean);
                            } else {
                                boolean add = true;
                                for (DayPlanBean newBean : myAll) {
                                    if (newBean.getDay().equals(day)) {
                                        add = false;
                                    }
                                }
                                if (add) {
                                    myAll.add(dayPlanBean);
                                }
                            }

                        }

                        ModelAdapter modelAdapter = new ModelAdapter(myAll);
                        listView.setAdapter(modelAdapter);

                        // Creating a new template from the list asks for a name and closes the
                        // list dialog.
                        id_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inputName();
                                xDialog.dismiss();
                            }
                        });
                    }
                });
                break;

        }
    }

    //    新建自定义模板
    private void inputName() {
        // Asks for a template name and, when it is accepted, opens MyModelActivity to edit the
        // entries stored under that name.
        YYSDK.getInstance().showEdit(mContext, "新建自定义模板", "请输入模板名称", "", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                List<DayPlanBean> list1 = DayPlanBeanSqlUtil.getInstance().searchListDay(text);
                // Names of 11 or more characters are rejected so that a template name can never
                // equal an 11-character day key; a 10-character name passes and an 11-character
                // one fails.
                if (text.length() >= 11) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "名称不能超过11个字，请重新输入！");
                    return;
                } else if (list1.size() > 0) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "模板已存在，请重新输入！");
                    return;
                }
//                跳转模板设置界面
                Intent intent = new Intent(mContext, MyModelActivity.class);
                // The template name is passed as the "day" extra, because template rows use the
                // name in the day column.
                intent.putExtra("day", text);
                startActivity(intent);
            }
        });
    }

    //    模板设置初始化
    private void addModel001() {
        // When ADSDK.mIsGDT is set, the template is applied at once; otherwise VIP users apply it
        // directly and other users choose between the pay path (confirm) and an ad (cancel).
        if (ADSDK.mIsGDT) {
            addModel();
        } else {
//            此处判断是否是会员
            if (!YYPaySDK.getVip(MyApp.getContext())) {
                YYSDK.getInstance().showSure(mContext, "模版使用提示", "使用模版，可一键添加日计划表，您当前还不是会员，是否解锁该功能？", "广告解锁", "开通会员", false, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // When checkLogin returns true, nothing more happens here; PayVIPActivity
                        // opens only when it returns false.
                        if (YYPaySDK.getInstance().checkLogin(mContext)) {
                            return;
                        } else {
                            ActivityUtil.skipActivity(mContext, PayVIPActivity.class);
                        }

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // The ad is requested only with a network; without one, a toast is shown
                        // and the template is not applied.
                        if (isNetworkConnected(mContext)) {
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean number) {
                                    // The template is applied whenever the ad callback fires; its
                                    // boolean argument is not checked.
                                    addModel();
                                }
                            });
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请检查网络是否连接！");
                        }

                    }
                });
            } else {
                addModel();
            }

        }
    }


    /**
     * Replaces every entry of the shown day with 15 fixed time slots: each row whose day equals
     * dayNum, found by scanning searchAll, is deleted by its savetime before the new rows are
     * added.
     */
    private void addModel() {
        String dayNum = mIdDayChosetime.getText().toString();
        List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchAll();
        for (DayPlanBean dayPlanBean : list) {
            if (dayPlanBean.getDay().equals(dayNum)) {
                String savetime = dayPlanBean.savetime;
                DayPlanBeanSqlUtil.getInstance().delByID(savetime);
            }
        }
        List<DayPlanBean> list_mode001 = new ArrayList<>();
        // Each slot's savetime is the day key plus a three-digit counter, so for day D the keys
        // run D001 to D015 and stay unique per day; every detail is the same placeholder text and
        // none is marked important.
        list_mode001.add(new DayPlanBean(null, dayNum + "001", dayNum, "06:30", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "002", dayNum, "07:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "003", dayNum, "07:30", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "004", dayNum, "08:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "005", dayNum, "08:30", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "006", dayNum, "09:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "007", dayNum, "10:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "008", dayNum, "12:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "009", dayNum, "14:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "010", dayNum, "16:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "011", dayNum, "18:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "012", dayNum, "19:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "013", dayNum, "20:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "014", dayNum, "21:00", "待定", false));
        list_mode001.add(new DayPlanBean(null, dayNum + "015", dayNum, "22:00", "待定", false));
        // All slots are written in one addList call, then onStart reloads the list to show them.
        DayPlanBeanSqlUtil.getInstance().addList(list_mode001);
        onStart();
    }

//    选择时间
    private void choseTime() {
        // Formats the picked date with the Chinese default style and then rewrites it into a fixed
        // 11-character key in which month and day always have two digits.
        final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                        // DatePicker and Calendar both count months from zero, so i1 can be stored
                        // without adjustment.
                        calendar.set(Calendar.YEAR, i);
                        calendar.set(Calendar.MONTH, i1);
                        calendar.set(Calendar.DAY_OF_MONTH, i2);
                        // The first 11 characters cover the year, month and day part of the
                        // formatted text plus whatever follows when the month or day has one
                        // digit.
                        String currentTime = (format.format(calendar.getTime())).substring(0, 11);
//                                获取月份
                        String substring6 = currentTime.substring(6, 7);
                        String substring8 = currentTime.substring(8, 9);
                        String substring9 = currentTime.substring(9, 10);
//                                获取日期
                        String substring7 = currentTime.substring(7, 8);
                        String substring10 = currentTime.substring(10, 11);
                        String time = null;
                        // The positions of 月 and 日 tell which parts have one digit; here both do,
                        // in the shape yyyy年M月d日, so a 0 is inserted before the month and before
                        // the day, giving yyyy年0M月0d日.
                        if (substring6.equals("月") && substring8.equals("日")) {
                            time = currentTime.substring(0, 5) + "0" + currentTime.substring(5, 7) + "0" + currentTime.substring(7, 10);//小于10月，日期为一位
                        } else if (substring6.equals("月") && substring9.equals("日")) {
                            time = currentTime.substring(0, 5) + "0" + currentTime.substring(5, 11);
                        } else if (substring7.equals("月") && substring9.equals("日")) {
                            time = currentTime.substring(0, 8) + "0" + currentTime.substring(8, 11);
                        } else if (substring7.equals("月") && substring10.equals("日")) {
//                                相同大于10月
                            time = currentTime.substring(0, 11);
                        }
                        // The padded key goes back into mIdDayChosetime, and onStart then lists
                        // the entries of the new day.
                        mIdDayChosetime.setText(time.substring(0, 11));
//                                    建新日计划的日期赋给选择时间控件
                        onStart();
                    }
                },
//                            默认初始化时间
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    //添加日计划，加限制
    private void addDay() {
        // Clearing Check makes the dialog open in create mode, even after an earlier row click
        // left it true.
        Check = false;
        if (ADSDK.mIsGDT) {
            AddDayplanDialog();
        } else {
            String dayNum = mIdDayChosetime.getText().toString();
            // The limit counts only the rows of the shown day: with fewer than five the dialog
            // opens, and with five or more a non-VIP user gets the pay-or-ad prompt.
            List<DayPlanBean> list1 = DayPlanBeanSqlUtil.getInstance().searchListDay(dayNum);
            if (list1.size() >= 5) {
                if (!YYPaySDK.getVip(MyApp.getContext())) {

                    YYSDK.getInstance().showSure(mContext, "温馨提示：", "您还不是会员，非会员只能添加五条记录，是否解除该限制？", "广告解除", "开通会员", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (YYPaySDK.getInstance().checkLogin(mContext)) {
                                return;
                            } else {
                                ActivityUtil.skipActivity(mContext, PayVIPActivity.class);
                            }

                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (AD_day) {
                                if (isNetworkConnected(mContext)) {   //第一次点击取消键，弹出广告
                                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean number) {
                                            // The dialog opens once the ad finishes, and AD_day is
                                            // cleared so that the next over-limit add skips the
                                            // ad.
                                            AddDayplanDialog();
                                            AD_day = false;
                                        }
                                    });
                                } else {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "请检查网络是否连接！");
                                }

                            } else {
                                AddDayplanDialog();
                            }

                        }
                    });
                } else {
                    AddDayplanDialog();
                }
            } else {
                AddDayplanDialog();
            }
        }
    }

//    判断是否联网
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Important flag saved with the entry from the open dialog; AddDayplanDialog resets it or
     * loads it from the edited entry each time it opens.
     */
    private boolean importantDay;


    //    日程计划对话框
    private void AddDayplanDialog() {

        // One layout serves both modes: in edit mode it is prefilled from the stored entry and
        // shows delete; in create mode it starts empty, hides delete, and takes its day from
        // mIdDayChosetime.
        YYSDK.getInstance().showDefine(mContext, true, true, R.layout.dialog_day, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                final TextView time = view.findViewById(R.id.id_time);
                final EditText detail = view.findViewById(R.id.id_detail);
                ImageView id_del = view.findViewById(R.id.id_del);
                Button id_save = view.findViewById(R.id.id_save);
                time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //选择时间下滑线
                // Reset on every dialog open; an edit keeps the entry's own flag.
                importantDay = false;
                if (Check) {

                    // Edit mode reads the entry again by checkdaySavetime, so the fields show what
                    // is stored and not what the row displayed.
                    DayPlanBean bean = DayPlanBeanSqlUtil.getInstance().searchOne(checkdaySavetime);
                    time.setText(bean.time);
                    detail.setText(bean.detail);
                    importantDay = bean.important;
                } else {
//                    不是编辑则删除键隐藏
                    id_del.setVisibility(View.GONE);
                }
//                选择时间对话框
                final TimePickerDialog tpd = getTimePickerDialog(mContext, time);
//                选择按钮
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tpd.show();
                    }
                });

//                删除日计划按钮
                id_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YYSDK.getInstance().showSure(mContext, "", "确定要删除这条计划吗？", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes by the savetime captured when the row was clicked, then
                                // closes the dialog and reloads the list.
                                DayPlanBeanSqlUtil.getInstance().delByID(checkdaySavetime);
                                xDialog.dismiss();

                                onStart();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });

                    }
                });
                //                保存键
                id_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

//                选中状态，编辑保存
                        if (Check) {
                            // Saving an edit starts from the stored entry, so its id, savetime and
                            // day carry over.
                            DayPlanBean onetext = DayPlanBeanSqlUtil.getInstance().searchOne(checkdaySavetime);

                            String time_m = time.getText().toString();
                            String detail_m = detail.getText().toString();

//                            判断当前添加的时段是否在当日中存在
                            if (!(time_m).equals(onetext.time)) {          //判断是否是之前的日程，需要判断是否冲突，只有修改了，才看是否冲突
                                List<DayPlanBean> mylist = DayPlanBeanSqlUtil.getInstance().searchListDay(onetext.day);
                                for (DayPlanBean dayPlanBean : mylist) {
                                    if (dayPlanBean.time.equals(time_m)) {
                                        YYSDK.toast(YYSDK.YToastEnum.err, "该时段已有安排，请重新选择时间！");
                                        return;
                                    }
                                }
                            }
                            // An empty detail is refused after the time checks, so a clash is
                            // reported first.
                            if (detail_m.equals("")) {
                                YYSDK.toast(YYSDK.YToastEnum.err, "请输入日程内容！");
                                return;
                            }


                            // Only time, detail and importance come from the dialog; id, savetime
                            // and day are copied from the stored entry.
                            DayPlanBean dayPlanBean = new DayPlanBean(onetext.getId(), onetext.savetime, onetext.day, time_m, detail_m, importantDay);
                            DayPlanBeanSqlUtil.getInstance().add(dayPlanBean);

                        } else {
                            // A new entry's savetime is the current time string from
                            // TimeUtils.getTimeThree, which later serves as its key for searchOne
                            // and delByID.
                            String currentTime = TimeUtils.getTimeThree();                       //获取当前的时间
                            String day_m = mIdDayChosetime.getText().toString();             //获取当前选择的日期
                            String time_m = time.getText().toString();
                            String detail_m = detail.getText().toString();

                            // The entry is refused while the time view still reads 選択 text 选择时间,
                            // meaning no time was picked.
                            if (time_m.equals("选择时间")) {
                                YYSDK.toast(YYSDK.YToastEnum.err, "请选择时间！");
                                return;
                            }
                            List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchListDay(day_m);
                            // Two entries on the same day may not share a time; showDayplan relies
                            // on the time values to order the rows.
                            for (DayPlanBean dayPlanBean : list) {
                                if (dayPlanBean.getTime().equals(time_m)) {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "该时段已有安排，请重新选择时间!");
                                    return;
                                }
                            }
                            if (detail_m.equals("")) {
                                YYSDK.toast(YYSDK.YToastEnum.err, "请输入日程内容！");
                                return;
                            }
                            // A null id lets the database assign one.
                            DayPlanBean dayPlanBean = new DayPlanBean(null, currentTime, day_m, time_m, detail_m, importantDay);
                            DayPlanBeanSqlUtil.getInstance().add(dayPlanBean);

                        }
                        // The list reloads before the dialog closes, so the new or edited entry
                        // appears at once.
                        onStart();

                        xDialog.dismiss();
                    }
                });

            }
        });
    }

    //            选择时间钟表
    public static TimePickerDialog getTimePickerDialog(Context context, final TextView mView) {
        return new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                if (hourOfDay < 10) {
                    if (minute < 10) {
                        mView.setText("0" + hourOfDay + ":" + "0" + minute);
                    } else
                        mView.setText("0" + hourOfDay + ":" + minute);
                } else {
                    if (minute < 10)
                        mView.setText(hourOfDay + ":" + "0" + minute);
                    else
                        mView.setText(hourOfDay + ":" + minute);

                }
            }
        }, 0, 0, true);
    }

//    日计划展示
    private void showDayplan() {
        // Lists the shown day's entries ordered by time: each HH:mm becomes a four-digit HHmm
        // string, the strings are bubble-sorted by their integer value, and entries are then
        // collected in that key order.
        String dayNum = mIdDayChosetime.getText().toString();
        List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchListDay(dayNum);
        int listnum = list.size();

        // Zero or one entry needs no ordering, so the query result is used as is.
        if (listnum > 1) {
            String mList[] = new String[listnum];
            for (int i = 0; i < listnum; i++) {
                // Dropping the colon turns "09:30" into "0930" and "14:00" into "1400", which
                // parse to 930 and 1400, so 09:30 sorts first.
                mList[i] = list.get(i).time.substring(0, 2) + list.get(i).time.substring(3, 5);
            }
//        冒泡排序
            for (int i = 0; i < listnum - 1; i++) {
                for (int j = 0; j < listnum - 1 - i; j++) {
                    if (Integer.parseInt(mList[j]) > Integer.parseInt(mList[j + 1])) {
                        String t = mList[j];
                        mList[j] = mList[j + 1];
                        mList[j + 1] = t;
                    }
                }
            }
            List<DayPlanBean> newList = new ArrayList<>();
            // For each sorted key, every entry whose time gives the same key is appended,
            // rebuilding the list in time order.
            for (int i = 0; i < listnum; i++) {
                for (DayPlanBean dayPlanBean : list) {
                    String time = dayPlanBean.getTime();
                    String mTime = time.substring(0, 2) + time.substring(3, 5);
                    if (mList[i].equals(mTime)) {
                        newList.add(dayPlanBean);
                    }
                }
            }
            DayAdapter dayAdapter = new DayAdapter(newList);
            mIdDayListview.setAdapter(dayAdapter);
        } else {
            DayAdapter dayAdapter = new DayAdapter(list);
            mIdDayListview.setAdapter(dayAdapter);
        }
    }


    /**
     * Builds one row per entry with its time, detail and an importance icon; a row click opens the
     * edit dialog and an icon click toggles the flag.
     */
    private class DayAdapter extends BaseAdapter {
        List<DayPlanBean> dayPlanBeanList;

        public DayAdapter(List<DayPlanBean> dayPlanBeanList) {
            this.dayPlanBeanList = dayPlanBeanList;
        }

        @Override
        public int getCount() {
            return dayPlanBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row view, so the listeners below always belong to the entry
            // at this position.
            View view = View.inflate(mContext, R.layout.item_day_plan, null);
            final DayPlanBean dayPlanBean = dayPlanBeanList.get(position);
            TextView id_time = view.findViewById(R.id.id_time);
            TextView id_detail = view.findViewById(R.id.id_detail);
            final ImageView id_import = view.findViewById(R.id.id_import);
            String time = dayPlanBean.getTime();
            String detail = dayPlanBean.getDetail();
            // Important is captured when the row is bound; after a toggle, onStart rebuilds every
            // row, so the next click sees the stored value.
            final boolean Important = dayPlanBean.getImportant();
            id_time.setText(time);
            id_detail.setText(detail);
            // Important entries get the accent tint on the icon and strike-through on both texts;
            // other entries keep the mark tint.
            if (Important) {
                id_import.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent));
                id_detail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                id_time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                id_import.setColorFilter(ContextCompat.getColor(mContext, R.color.colorMark));
            }

//            点击图标，切换重要标记
            id_import.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Important) {
                        dayPlanBean.setImportant(false);
                        id_import.setColorFilter(ContextCompat.getColor(mContext, R.color.colorMark));

                    } else {
                        dayPlanBean.setImportant(true);
                        id_import.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent));
                    }
                    // The flipped flag is saved before onStart, so the reloaded list shows it.
                    DayPlanBeanSqlUtil.getInstance().update(dayPlanBean);

                    onStart();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                    弹窗
                    Check = true;  //表示点了编辑功能
                    checkdaySavetime = dayPlanBean.getSavetime();
                    AddDayplanDialog();
                }
            });


            return view;
        }
    }


//    模板列表
    private class ModelAdapter extends BaseAdapter {
        List<DayPlanBean> dayPlanBeanList;

        public ModelAdapter(List<DayPlanBean> dayPlanBeanList) {
            this.dayPlanBeanList = dayPlanBeanList;
        }

        @Override
        public int getCount() {
            return dayPlanBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.item_model, null);
            DayPlanBean dayPlanBean = dayPlanBeanList.get(position);
            TextView id_name = view.findViewById(R.id.id_name);
            TextView id_edit = view.findViewById(R.id.id_edit);
            TextView id_use = view.findViewById(R.id.id_use);

            final String day = dayPlanBean.getDay();
            // All rows stored under this template name, captured for the use button; this local
            // hides the adapter's field of the same name.
            final List<DayPlanBean> dayPlanBeanList = DayPlanBeanSqlUtil.getInstance().searchListDay(day);
            id_name.setText("《" + day + "》");
            id_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyModelActivity.class);
                    // Opens the template editor with the name as the "day" extra, then asks the
                    // list dialog to close.
                    intent.putExtra("day", day);
                    startActivity(intent);
                    if (onDialogInterface != null) {
                        onDialogInterface.result(true);
                    }

                }
            });
            id_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Non-VIP users choose between the pay path (confirm) and an ad (cancel)
                    // before the template is applied; VIP users apply it at once.
                    if (!YYPaySDK.getVip(MyApp.getContext())) {
                        YYSDK.getInstance().showSure(mContext, "温馨提示：", "您还不是会员，不能直接使用模板！", "广告解锁", "开通会员", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (YYPaySDK.getInstance().checkLogin(mContext)) {
                                    return;
                                } else {
                                    ActivityUtil.skipActivity(mContext, PayVIPActivity.class);
                                }

                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (isNetworkConnected(mContext)){

                                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean number) {
                                            // After the ad, every entry of the shown day is
                                            // deleted and then replaced by copies of this
                                            // template's rows.
                                            String dayNum = mIdDayChosetime.getText().toString();
                                            List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchAll();
                                            for (DayPlanBean dayPlanBean : list) {
                                                if (dayPlanBean.getDay().equals(dayNum)) {
                                                    String savetime = dayPlanBean.savetime;
                                                    DayPlanBeanSqlUtil.getInstance().delByID(savetime);
                                                }
                                            }
                                            List<DayPlanBean> list_mode2 = new ArrayList<>();
                                            int num = 1;
                                            for (DayPlanBean dayPlanBean : dayPlanBeanList) {
                                                // Copies take the template row's time and detail
                                                // with importance cleared; their savetime is the day
                                                // key, the template name and a counter from 1, so
                                                // day D with template T and three rows gets DT1, DT2
                                                // and DT3.
                                                list_mode2.add(new DayPlanBean(null, dayNum + day + num, dayNum, dayPlanBean.time, dayPlanBean.detail, false));
                                                num++;
                                            }
                                            DayPlanBeanSqlUtil.getInstance().addList(list_mode2);
                                            onStart();

                                            // Closes the template list dialog once the day has
                                            // been filled.
                                            if (onDialogInterface != null) {

                                                onDialogInterface.result(true);
                                            }

                                        }
                                    });
                                }else {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "请检查网络是否连接！");
                                }


                            }
                        });

                    } else {
                        // Same replacement as the ad path: the shown day is cleared, the
                        // template's rows are copied with numbered savetimes, the list reloads and
                        // the dialog closes.
                        String dayNum = mIdDayChosetime.getText().toString();
                        List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchAll();
                        for (DayPlanBean dayPlanBean : list) {
                            if (dayPlanBean.getDay().equals(dayNum)) {
                                String savetime = dayPlanBean.savetime;
                                DayPlanBeanSqlUtil.getInstance().delByID(savetime);
                            }
                        }
                        List<DayPlanBean> list_mode2 = new ArrayList<>();
                        int num = 1;
                        for (DayPlanBean dayPlanBean : dayPlanBeanList) {
                            list_mode2.add(new DayPlanBean(null, dayNum + day + num, dayNum, dayPlanBean.time, dayPlanBean.detail, false));
                            num++;
                        }
                        DayPlanBeanSqlUtil.getInstance().addList(list_mode2);

                        onStart();

                        if (onDialogInterface != null) {

                            onDialogInterface.result(true);
                        }

                    }

                }
            });

            return view;
        }
    }










    /**
     * Binds the views, routes the day label, add button and both template buttons to onClick, and
     * lets the title bar menu open the history screen.
     */
    private void initView(View view) {
        mIdTitleBar = view.findViewById(R.id.id_title_bar);

        mIdDayChosetime = view.findViewById(R.id.id_day_chosetime);
        mIdModel001 = view.findViewById(R.id.id_model001);
        mIdModel002 = view.findViewById(R.id.id_model002);
        mIdDayListview = view.findViewById(R.id.id_day_listview);
        mIdAdd = view.findViewById(R.id.id_add);

        mIdDayChosetime.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        mIdModel001.setOnClickListener(this);
        mIdModel002.setOnClickListener(this);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
//进入日程记录界面
                List<DayPlanBean> dayPlanBeanList = DayPlanBeanSqlUtil.getInstance().searchAll();
                if (dayPlanBeanList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, HistoryDayActivity.class);
                    startActivity(intent);

                } else {
                    YYSDK.toast(YYSDK.YToastEnum.err, "您还未添加过日计划！");
                }
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }


//    联网搜索
    private void searchList(YYOSSSDK.FileEnum mFileEnum) {
        // Lists the "notice_timecontrol" folder; the result callback hops onto the UI thread
        // through mContext cast to Activity before it touches any views or dialogs.
        YYOSSSDK.getInstance().searchList(mFileEnum, "notice_timecontrol", new YYOSSSDK.OnOssSearchListener() {
            @Override
            public void result(final boolean isSuccess, String error, final List<YYOSSSDK.FileBean> list) {

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            // An empty folder means there is no notice, and the method returns
                            // quietly.
                            if (list.size() == 0) {   //目录下没有文件
                                return;
                            } else {
                                // Only the first listed file is downloaded.
                                YYOSSSDK.FileBean fileBean = list.get(0);
                                String fileName = fileBean.getFileName();
                                String url = fileBean.getUrl();
                                downNotice(fileName, url);
                            }

                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "搜索失败,请检查网络是否连接");
                        }
                    }
                });

            }
        });
    }

//    下载
    private void downNotice(String fileName, String url) {

        // The notice file is saved under its remote name in the app's external files directory,
        // then read back whole and parsed as a JSON list of NoticeBean.
        File externalFileDir = mContext.getExternalFilesDir(null);

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(externalFileDir.getAbsolutePath(), fileName)
                {
                    @Override
                    public void inProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        YYSDK.toast(YYSDK.YToastEnum.err,"下载错误！");
                    }

                    @Override
                    public void onResponse(File response) {
                        String fileString = readFile(response.getAbsolutePath());
                        List<NoticeBean> newList = new ArrayGson().fromJsonList(fileString, NoticeBean.class);
                        List<NoticeBean> list = NoticeBeanSqlUtil.getInstance().searchAll();
                        // The notice is shown when none has been stored yet, or when the stored
                        // first notice's target differs from the downloaded first one; only the
                        // first elements are compared.
                        if (list.size() == 0) {
                            noticeDialog(newList, list);
                        } else if (!(list.get(0).target).equals(newList.get(0).target)){
                            noticeDialog(newList, list);
                        }
                    }


                });
    }



    //    读取文本
    public static String readFile(String path) {
        // Joins all lines with no separator between them; returns an empty string when the file
        // does not exist and null when opening or reading fails.
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                String s = "";
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return sb.toString();
    }



//    信息获取
    private void noticeDialog(final List<NoticeBean> newList, final List<NoticeBean> list){
        // Shows the first downloaded notice's detail; pressing the button records its target so
        // that the same notice is not shown again.
        YYSDK.getInstance().showDefine(mContext, true, false, R.layout.dialog_notice, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                TextView id_detail = view.findViewById(R.id.id_detail);
                TextView id_sure = view.findViewById(R.id.id_sure);

                id_detail.setText(newList.get(0).detail);
                id_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first confirmation inserts a new row; later ones reuse the stored
                        // row's id, so the stored notice carries the latest target that the next
                        // download is compared with.
                        if (list.size() == 0) {
                            NoticeBean noticeBean = new NoticeBean(null, newList.get(0).target, "告示");
                            NoticeBeanSqlUtil.getInstance().add(noticeBean);
                        } else {
                            NoticeBean noticeBean = new NoticeBean(list.get(0).getId(), newList.get(0).target, "告示");
                            NoticeBeanSqlUtil.getInstance().add(noticeBean);
                        }
                        xDialog.dismiss();

                    }
                });
            }
        });

    }
}
