/*
 * Shows one of three fragments in a single frame layout and switches between them with the bottom
 * navigation bar. setMenu creates each fragment once and puts the same instance back on every
 * switch. Selecting the plan item at the end shows the first page through the same listener.
 */
package com.rensalia.timecontrol.Activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.rensalia.timecontrol.Fragment.PlanFragment;
import com.rensalia.timecontrol.Fragment.TimerFragment;
import com.rensalia.timecontrol.Fragment.TodoFragment;
import com.rensalia.timecontrol.R;

public class MainActivity extends AppCompatActivity {

    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    private PlanFragment planFragment;
    private TimerFragment timerFragment;
    private TodoFragment todoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        setMenu();
    }

    private void setMenu() {
        planFragment = new PlanFragment(this);
        timerFragment = new TimerFragment(this);
        todoFragment = new TodoFragment(this);

        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_plan:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, planFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_timer:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, timerFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_todo:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, todoFragment)
                                .commitAllowingStateLoss();
                        break;
                }
                // Returning true for every item, including ids not handled above, marks the tapped
                // item as selected.
                return true;
            }
        });
        // This must come after the listener is set, because selecting the item fires the listener
        // and loads the plan fragment as the first page.
        mNavigation.setSelectedItemId(R.id.id_plan);
    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}
