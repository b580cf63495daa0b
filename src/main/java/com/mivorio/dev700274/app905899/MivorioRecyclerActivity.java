/*
 * Builds the screen list once the base class has applied the theme and title. Rows are bound as
 * they scroll into view: each one resolves its label from the package manager and passes taps to
 * ActivityLauncher, so the interstitial decides when the screen opens.
 */
package com.mivorio.dev700274.app905899;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's screens (R.array.activity_000_classes, names relative to the package), each
 * labelled with its activity's label; a tap opens it through ActivityLauncher.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the theme and title and may call finish(); the content layout is
        // set only after it returns.
        super.onCreate(savedInstanceState);
        // setContentLayout runs here, so R.id.list exists before findViewById; without this call
        // the lookup returns null.
        initializeViews();
        RecyclerView list = findViewById(R.id.list);
        // The list starts with one column; HomeTest expects two in an 800x480 landscape window.
        list.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        list.setAdapter(new EntryAdapter(getActivityNames()));
    }

    /**
     * By default the displayed names are the class entries themselves.
     */
    protected String[] getActivityNames() {
        return getActivityClasses();
    }

    /**
     * MenuActions.getSelectedIndex also searches this array, for the screen's simple class name.
     */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityType() {
        return "Dashboard";
    }

    protected void setContentLayout() {
        setContentView(R.layout.home_main);
    }

    final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] names;

        EntryAdapter(String[] names) {
            this.names = names;
        }

        public int getItemCount() {
            return names.length;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_entry, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Entries are relative names, so "Gallery189046" becomes the package name plus
            // ".Gallery189046".
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + names[position]);
            // The raw entry is kept as the label when the activity is not declared.
            CharSequence label = names[position];
            try {
                label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
            }
            ((TextView) holder.itemView).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The start runs whenever the interstitial's timing says so, which can be
                    // immediately.
                    ActivityLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
