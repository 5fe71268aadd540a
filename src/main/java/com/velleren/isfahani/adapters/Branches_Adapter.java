/*
 * Lists branches in a RecyclerView and tracks one chosen row. A tap chooses a branch, or clears it
 * when the row is already chosen, and tells the BranchListener through get_ID or remove_ID. A long
 * press always chooses the branch and then also calls onBranchSelected. After each change every
 * row is redrawn, so only the chosen row is marked selected.
 */
package com.velleren.isfahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.isfahani.Beans.Branch_Model;
import com.velleren.isfahani.R;

import java.util.ArrayList;

public class Branches_Adapter extends RecyclerView.Adapter<Branches_Adapter.ViewHolder> {

    Context context;
    ArrayList<Branch_Model.Branch> branches;
    BranchListener branchListener;
    // The position of the chosen row, -1 while none is chosen.
    int selected = -1;

    public Branches_Adapter(Context context, ArrayList<Branch_Model.Branch> branches, BranchListener branchListener) {
        this.context = context;
        this.branches = branches;
        this.branchListener = branchListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.branch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Branch_Model.Branch branch = branches.get(position);
        holder.name.setText(branch.getName());
        // Marks only the row at the chosen position; while selected is -1, no row matches.
        holder.itemView.setSelected(position == selected);
        // Each rebind sets new listeners that hold the row's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap chooses the branch; a tap on the chosen one clears the choice.
                if (selected == position) {
                    selected = -1;
                    branchListener.remove_ID();
                } else {
                    selected = position;
                    branchListener.get_ID(branch);
                }
                // Redraws all rows, since both the newly chosen row and the previously chosen one
                // change their mark.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Unlike a tap, a long press on the chosen row keeps it chosen instead of clearing
                // it.
                selected = position;
                notifyDataSetChanged();
                branchListener.get_ID(branch);
                // get_ID runs first, so the listener already holds the branch when told the choice
                // is final. BranchPickerTest expects a long press on row 1 to close the picker
                // with branch 12 held.
                branchListener.onBranchSelected();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
