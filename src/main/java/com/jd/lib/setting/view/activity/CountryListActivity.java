/*
 * Shows a list of countries loaded by CountryListViewModel and lets the user switch to another
 * country's site after confirming in a dialog. onCreate binds the views, sets up the list and the
 * error panel, sets the title, subscribes to the view model's LiveData and then asks it to load. A
 * non-null list fills the adapter, and a null one shows the error panel, whose button runs the
 * load again. Row taps come back through switchCountry, which opens a confirmation dialog built
 * from the tapped entry's texts. Confirming opens that country's site and cancelling resets the
 * adapter's selection.
 */
package com.jd.lib.setting.view.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.lib.setting.R;
import com.jd.lib.setting.R2;
import com.jd.lib.setting.aac.viewmodel.CountryListViewModel;
import com.jd.lib.setting.core.common.MtaReporter;
import com.jd.lib.setting.model.entity.CountryListEntity;
import com.jd.lib.setting.presenter.adapter.CountryListAdapter;
import com.jd.lib.setting.presenter.adapter.CountryListDivider;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.inter.JDInternationalUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity;

import java.util.List;

public class CountryListActivity extends JDLifecycleBaseActivity<CountryListViewModel, BaseNavigator> implements View.OnClickListener, CountryListAdapter.OnCountrySwitchListener{

    /**
     * Holds the latest confirmation dialog so its button listeners and onDestroy can dismiss it.
     * Each new dialog replaces this reference.
     */
    JDDialog dialog;

    @BindView(R2.id.title_text)
    TextView titleText;
    @BindView(R2.id.title_back)
    ImageView titleBack;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.error_container)
    View errorContainer;

    CountryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initViews and getIntentData, because both read bound fields
        // that are null until this call.
        butterknife.ButterKnife.bind(this);

        initViews();

        getIntentData();

        registerObserves();

        request();
    }

    private void getIntentData() {
        Intent intent=getIntent();
        // With no intent the title text is left untouched. An empty or missing bundle_key_title
        // falls back to the default change-station string.
        if(intent!=null){
            if(!TextUtils.isEmpty(intent.getStringExtra("bundle_key_title"))){
                titleText.setText(intent.getStringExtra("bundle_key_title"));
            }else {
                titleText.setText(getString(R.string.more_setting_change_station));
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.country_list_activity;
    }

    private void initViews() {
        // The error panel's retry button is wired to this activity's onClick, which reloads when
        // it sees the id jd_tip_button.
        Button btn=errorContainer.findViewById(R.id.jd_tip_button);
        btn.setText(getString(R.string.lib_setting_feedback_load_again));
        btn.setOnClickListener(this);
        errorContainer.findViewById(R.id.jd_tip_image).setBackgroundResource(com.weltetia.common.R.drawable.y_03);
        ((TextView)errorContainer.findViewById(R.id.jd_tip_tv1)).setText(getString(R.string.lib_setting_feedback_net_fail));
        ((TextView)errorContainer.findViewById(R.id.jd_tip_tv2)).setText(getString(R.string.lib_setting_feedback_check_net));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CountryListDivider(getResources()));
        adapter=new CountryListAdapter(getApplicationContext());
        // Registering the activity as the listener routes row taps to switchCountry.
        adapter.setOnCountrySwitchListener(this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R2.id.title_back})
    @Override
    public void onClick(View v) {
        // Handles two sources. The back button, wired through the binding annotation, finishes the
        // screen, and the retry button set up in initViews repeats the request.
        int id=v.getId();
        if(id==R.id.title_back){
            finish();
        }else if(id==R.id.jd_tip_button){
            request();
        }
    }

    private void registerObserves(){
        getViewModel().getLiveData().observe(CountryListActivity.this, new Observer<List<CountryListEntity.CountryEntity>>() {
            @Override
            public void onChanged(@Nullable List<CountryListEntity.CountryEntity> countryList) {
                // A null value is treated as a failed load and shows the error panel. The adapter
                // is not touched, so it keeps any data it already had.
                if(countryList!=null){
                    delivery(countryList);
                }else {
                    showError();
                }
            }
        });
    }

    private void request(){
        getViewModel().request();
    }


    @Override
    public CountryListViewModel createViewModel() {
        return new CountryListViewModel(getManagerKey());
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    /**
     * Hides the error panel, shows the list and replaces its data. The page view is reported on
     * every non-null delivery, so a retry that succeeds reports it again.
     */
    public void delivery(List<CountryListEntity.CountryEntity> countryList){
        errorContainer.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(countryList);

        JDMtaUtils.sendPagePv(this,this,"","MyJD_Country","");
    }

    public void showError(){
        recyclerView.setVisibility(View.INVISIBLE);
        errorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchCountry(int position, @Nullable CountryListEntity.CountryEntity countryItem) {
        // Row 0 never opens a dialog. For example, a tap at position 3 passes its entry on to the
        // dialog, while a tap at position 0 returns at once.
        if(adapter!=null){
            //第一项无需切换
            if(position == 0) {
                return;
            }
            showSwitchCountryDialog(countryItem);
        }
    }

    private void showSwitchCountryDialog(final CountryListEntity.CountryEntity country) {
        // The dialog appears only when the entry exists and its message, cancel text and OK text
        // are all non-empty. Otherwise the tap has no visible effect.
        if(country!=null && !TextUtils.isEmpty(country.alertMsg)&&!TextUtils.isEmpty(country.alertMsgCancle)&&!TextUtils.isEmpty(country.alertMsgOK)){
            dialog=JDDialogFactory.getInstance().createJdDialogWithStyle2(this,country.alertMsg,country.alertMsgCancle,country.alertMsgOK);
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter!=null){
                        // Cancelling calls resetSelection on the adapter, dismisses the dialog,
                        // and reports the cancel tracking event when mtaInfo is present.
                        adapter.resetSelection();
                    }
                    dialog.dismiss();
                    if(country.mtaInfo!=null){
                        MtaReporter.report(CountryListActivity.this,country.mtaInfo.matCancle,"","MyJD_Country");
                    }
                }
            });
            dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming opens the chosen country's site from its url before dismissing,
                    // then reports the OK tracking event.
                    JDInternationalUtil.gotoInterSite(CountryListActivity.this,country.url,false);
                    dialog.dismiss();
                    if(country.mtaInfo!=null){
                        MtaReporter.report(CountryListActivity.this,country.mtaInfo.mtaOK,"","MyJD_Country");
                    }
                }
            });
            dialog.show();
            // The country's own tracking event is reported as soon as the dialog is shown,
            // whichever button is pressed later.
            if(country.mtaInfo!=null){
                MtaReporter.report(CountryListActivity.this,country.mtaInfo.mtaCountry,"","MyJD_Country");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible dialog so it does not outlive the activity. A dialog that was
        // already closed keeps its reference.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }
    }
}
