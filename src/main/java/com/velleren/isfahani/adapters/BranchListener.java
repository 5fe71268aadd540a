/*
 * Callbacks Branches_Adapter makes as a branch is chosen, cleared or confirmed.
 */
package com.velleren.isfahani.adapters;

import com.velleren.isfahani.Beans.Branch_Model;

public interface BranchListener {

    void get_ID(Branch_Model.Branch branch);

    void remove_ID();

    void onBranchSelected();
}
