/*
 * Presents the ordering-method screen, where a user picks delivery, takeaway or in-cafe service
 * and, for the last two, a branch. onCreateView inflates the layout, runs init to bind the option
 * views, sets up the toolbar cart badge, and calls get_delivery, whose asynchronous reply labels
 * the three options and makes the enabled ones visible. A logged-in tap on delivery stores type
 * "1" and opens RestaurantMap, while takeaway and in-cafe set delivery_type and open the branch
 * popup built by selectBranches; a logged-out tap on any option shows a login bottom sheet
 * instead. In the popup, getBranches fills a list whose adapter is given this fragment as
 * listener, the chosen branch is held through get_ID and remove_ID, and Continue hands that
 * branch, the delivery type and any reorder arguments from newInstance to Home.
 */
package com.velleren.isfahani.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.isfahani.Api_Service;
import com.velleren.isfahani.Beans.Additions_Model;
import com.velleren.isfahani.Beans.Branch_Model;
import com.velleren.isfahani.Beans.Delivery_Response;
import com.velleren.isfahani.Beans.Last_order_pojo;
import com.velleren.isfahani.Beans.Meal_Additions;
import com.velleren.isfahani.Beans.Prices_Model;
import com.velleren.isfahani.Beans.Remove_Response;
import com.velleren.isfahani.Beans.Sub_Category;
import com.velleren.isfahani.Config;
import com.velleren.isfahani.ConnectionDetection;
import com.velleren.isfahani.GET_DATA;
import com.velleren.isfahani.R;
import com.velleren.isfahani.SharedPrefManager;
import com.velleren.isfahani.activities.Login_Activity;
import com.velleren.isfahani.activities.MainActivity;
import com.velleren.isfahani.activities.Signup_Activity;
import com.velleren.isfahani.adapters.BranchListener;
import com.velleren.isfahani.adapters.Branches_Adapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The overrides that hold state here are get_ID, remove_ID and onBranchSelected, which track and
 * close the branch selection; the other callback overrides, apart from onResume calling its super
 * method, have empty bodies.
 */
public class Add_order extends Fragment implements  GET_DATA, BranchListener {


    View view;
    Context context;
    RelativeLayout yes,no,incafe,delivery,takeaway;
    AppCompatActivity activity;
    Toolbar toolbar;
    TextView num, delivery_txt, incafe_txt, takeaway_txt, title_, title;
    /**
     * Options from get_delivery, read strictly by position; init starts it as an empty list and
     * each successful reply replaces it with the server's list.
     */
    ArrayList<Delivery_Response.Delivery_Model> product;
    String lang;
    Typeface typeface;
    AppCompatActivity activity1;
    PopupWindow popupWindow;
    ImageView back,menu;
    BottomSheetDialog loginSheet;
    RecyclerView recyclerView_branches;
    /**
     * Branch currently chosen in the popup: set by get_ID, reset to null by remove_ID, and read by
     * the Map and Continue buttons, which do nothing or show a toast while it is null.
     */
    Branch_Model.Branch branch;
    ProgressBar progressBar;
    ArrayList<Branch_Model.Branch> branchs;
    ConnectionDetection connectionDetection;
    /**
     * Set to "2" for takeaway or "3" for in-cafe just before selectBranches opens; Continue sends
     * it to Home under the key "deliver_type". The delivery option goes to RestaurantMap and never
     * writes this field.
     */
    String delivery_type;
    ImageView cart;
    FragmentManager fragmentManager;
    LinearLayout cart_layout;
    //----------------Reorder--------------------//
    String order_id;
    /**
     * order_id, reorder, order, discount and charge come only from the newInstance arguments and
     * are forwarded unchanged to Home by Continue when reorder is non-null; when the fragment is
     * created without arguments they stay null and 0.0.
     */
    String reorder;
    Last_order_pojo.last order;
    double discount;
    String charge;

    /**
     * param1 is stored under "order_id" and param2 under "reorder"; putting everything in the
     * arguments bundle rather than fields lets onCreate read the values back when the system
     * recreates the fragment.
     */
    public static Add_order newInstance(String param1, String param2,Last_order_pojo.last past_Orders,double discount,String charge) {
        Add_order fragment = new Add_order();
        Bundle args = new Bundle();
        args.putSerializable("order",past_Orders);
        args.putString("order_id", param1);
        args.putString("reorder", param2);
        args.putString("charge", charge);
        args.putDouble("discount",discount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created with new Add_order() has no arguments, so this block is skipped and
        // the reorder fields keep their defaults.
        if (getArguments() != null) {
            order = (Last_order_pojo.last) getArguments().getSerializable("order");
            order_id = getArguments().getString("order_id");
            reorder = getArguments().getString("reorder");
            discount = getArguments().getDouble("discount");
            charge = getArguments().getString("charge");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run right after inflation and before anything below, because it finds the
        // option views inside view and the listeners, the typeface calls and get_delivery's
        // callback all use them.
        view = inflater.inflate(R.layout.fragment_add_order,container,false);
        init();
        context=getContext();
        activity = (AppCompatActivity) getActivity();
        // The activity's own cart bar is hidden while this screen is built; the cart count is
        // shown through the toolbar views set up below.
        cart_layout=activity.findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);
        toolbar=getActivity().findViewById(R.id.toolbar);
        lang = SharedPrefManager.getInstance(activity).getLang();
        // Only "en" and "ar" pick a font; any other language leaves typeface null, and
        // setTypeface(null) then keeps the default font.
        if (lang.equals("en"))
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        if (lang.equals("ar"))
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        activity.setSupportActionBar(toolbar);
        // The toolbar carries two variants and the cart count picks one: with get_Cart() returning
        // 3, yes_cart is shown, num reads "3", and title and cart bind to toolbar_title and cart;
        // with 0, no_cart is shown and they bind to toolbar_title1 and cart1.
        no=toolbar.findViewById(R.id.no_cart);
        yes=toolbar.findViewById(R.id.yes_cart);
        num=toolbar.getRootView().findViewById(R.id.num);
        fragmentManager =activity.getSupportFragmentManager();
        SharedPrefManager.getInstance(activity).setSelected(0);
        if (SharedPrefManager.getInstance(context).get_Cart()>0){
            title=toolbar.getRootView().findViewById(R.id.toolbar_title);
            cart=toolbar.getRootView().findViewById(R.id.cart);
            no.setVisibility(View.INVISIBLE);
            yes.setVisibility(View.VISIBLE);
            num.setText(String.valueOf(SharedPrefManager.getInstance(context).get_Cart()));
        }else {
            title=toolbar.getRootView().findViewById(R.id.toolbar_title1);
            cart=toolbar.getRootView().findViewById(R.id.cart1);
            yes.setVisibility(View.INVISIBLE);
            no.setVisibility(View.VISIBLE);
        }

        // Opens MyCart in the shared container under the back-stack name "xyz", so Back returns to
        // this screen.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MyCart();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("xyz").
                        commit();
            }
        });

        // The cast requires the host activity to be MainActivity; any other host would throw
        // ClassCastException here.
        RelativeLayout menu = activity.findViewById(R.id.bar);
        menu.setVisibility(View.VISIBLE);
        ((MainActivity) activity).select_icon("home");
        title.setText(getResources().getString(R.string.app_name));
        title.setTypeface(typeface);

        // The request runs asynchronously, so the option labels and their visibility change only
        // when the reply arrives; this code only ever makes an option visible, never hides one.
        get_delivery();

        // In-cafe sets only the delivery_type field; unlike takeaway and delivery it does not
        // write the type through setDeliveryType, so the stored value keeps whatever an earlier
        // choice left.
        incafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefManager.getInstance(activity).isLoggedIn()==true){
                    delivery_type="3";
                    selectBranches();
                }else{
                    // Logged-out users get a bottom sheet offering login, registration or cancel
                    // instead of the branch popup.
                    try {
                        View view_ = getLayoutInflater().inflate(R.layout.login_dialog,null);
                        loginSheet = new BottomSheetDialog(activity);
                        loginSheet.setContentView(view_);
                        loginSheet.show();
                        // Clearing the sheet container's background leaves only login_dialog's own
                        // drawing visible.
                        loginSheet.findViewById(R.id.design_bottom_sheet).setBackground(null);
                        LinearLayout login = loginSheet.findViewById(R.id.login_lin);
                        LinearLayout register = loginSheet.findViewById(R.id.register_lin);
                        LinearLayout cancel = loginSheet.findViewById(R.id.cancel_lin);
                        TextView login_ = loginSheet.findViewById(R.id.login);
                        TextView register_ = loginSheet.findViewById(R.id.register);
                        TextView cancel_ = loginSheet.findViewById(R.id.cancel);
                        login_.setTypeface(typeface);
                        register_.setTypeface(typeface);
                        cancel_.setTypeface(typeface);
                        // Login and Signup are started without waiting for a result; after
                        // returning, the next tap checks isLoggedIn again.
                        login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                                Intent intent = new Intent(activity, Login_Activity.class);
                                startActivity(intent);
                            }
                        });
                        register.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                                Intent intent = new Intent(activity, Signup_Activity.class);
                                startActivity(intent);
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                            }
                        });
                    }catch (Exception e){
                        // Any exception while building the sheet, such as a missing view, is
                        // printed and swallowed, so the tap simply ends.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Takeaway follows the same path as in-cafe but also stores "2" through setDeliveryType
        // before the popup opens.
        takeaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefManager.getInstance(activity).isLoggedIn()==true){
                    delivery_type="2";
                    SharedPrefManager.getInstance(activity).setDeliveryType(delivery_type);
                    selectBranches();
                }else{
                    // Same login sheet as for in-cafe, built anew on each tap and held in the
                    // shared loginSheet field.
                    try {
                        View view_ = getLayoutInflater().inflate(R.layout.login_dialog,null);
                        loginSheet = new BottomSheetDialog(activity);
                        loginSheet.setContentView(view_);
                        loginSheet.show();
                        loginSheet.findViewById(R.id.design_bottom_sheet).setBackground(null);
                        LinearLayout login = loginSheet.findViewById(R.id.login_lin);
                        LinearLayout register = loginSheet.findViewById(R.id.register_lin);
                        LinearLayout cancel = loginSheet.findViewById(R.id.cancel_lin);
                        TextView login_ = loginSheet.findViewById(R.id.login);
                        TextView register_ = loginSheet.findViewById(R.id.register);
                        TextView cancel_ = loginSheet.findViewById(R.id.cancel);
                        login_.setTypeface(typeface);
                        register_.setTypeface(typeface);
                        cancel_.setTypeface(typeface);
                        login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                                Intent intent = new Intent(activity, Login_Activity.class);
                                startActivity(intent);
                            }
                        });
                        register.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                                Intent intent = new Intent(activity, Signup_Activity.class);
                                startActivity(intent);
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // Delivery skips branch selection entirely: it stores "1" and replaces the container with
        // RestaurantMap on the back stack.
        delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefManager.getInstance(activity).isLoggedIn()==true){
                    SharedPrefManager.getInstance(activity).setDeliveryType("1");
                    RestaurantMap restaurantMap=new RestaurantMap();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container,restaurantMap).addToBackStack(null).commit();
                }else{
                    // Same login sheet as for the other two options.
                    try {
                        View view_ = getLayoutInflater().inflate(R.layout.login_dialog,null);
                        loginSheet = new BottomSheetDialog(activity);
                        loginSheet.setContentView(view_);
                        loginSheet.show();
                        loginSheet.findViewById(R.id.design_bottom_sheet).setBackground(null);
                        LinearLayout login = loginSheet.findViewById(R.id.login_lin);
                        LinearLayout register = loginSheet.findViewById(R.id.register_lin);
                        LinearLayout cancel = loginSheet.findViewById(R.id.cancel_lin);
                        TextView login_ = loginSheet.findViewById(R.id.login);
                        TextView register_ = loginSheet.findViewById(R.id.register);
                        TextView cancel_ = loginSheet.findViewById(R.id.cancel);
                        login_.setTypeface(typeface);
                        register_.setTypeface(typeface);
                        cancel_.setTypeface(typeface);
                        login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                                Intent intent = new Intent(activity, Login_Activity.class);
                                startActivity(intent);
                            }
                        });
                        register.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                                Intent intent = new Intent(activity, Signup_Activity.class);
                                startActivity(intent);
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginSheet.dismiss();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });


        // Fonts are set on the option labels while they still carry their layout text;
        // get_delivery later changes only the text, so the font stays.
        delivery_txt.setTypeface(typeface);
        incafe_txt.setTypeface(typeface);
        takeaway_txt.setTypeface(typeface);



        title_.setTypeface(typeface);
        return view;
    }

    /**
     * Called before onCreateView assigns activity and context, so it fetches its own activity1 and
     * context; the connectionDetection created here is the one getBranches checks.
     */
    private void init(){

        activity1 = (AppCompatActivity) getActivity();
        context = getContext();
        connectionDetection=new ConnectionDetection(context);
        fragmentManager = activity1.getSupportFragmentManager();
        incafe = view.findViewById(R.id.incafe);
        delivery = view.findViewById(R.id.delivery);
        takeaway = view.findViewById(R.id.takeaway);
        delivery_txt = view.findViewById(R.id.txt);
        incafe_txt = view.findViewById(R.id.txt1);
        takeaway_txt = view.findViewById(R.id.txt2);
        title_ = view.findViewById(R.id.title);
        // Starts product as an empty list so the field is never null before the first reply.
        product = new ArrayList<>();

    }

    /**
     * Fetches the ordering options and applies them by position to the three labels and option
     * views.
     */
    private void get_delivery(){

        Api_Service api_service = Config.getClient().create(Api_Service.class);
        // Sends the language, the stored user's client id and the stored section id; the first two
        // come from SharedPrefManager each time this runs.
        Call<Delivery_Response> service = api_service.get_Delivery(lang, SharedPrefManager.getInstance(activity).getUser().getClient_id(), SharedPrefManager.getInstance(activity).getSectionId());
        service.enqueue(new Callback<Delivery_Response>() {
            @Override
            public void onResponse(Call<Delivery_Response> call, Response<Delivery_Response> response) {

                // Retrofit gives a null body for an unsuccessful HTTP status, and then nothing on
                // screen changes and no toast appears; onFailure runs only when the call itself
                // fails.
                Delivery_Response delivery_response = response.body();
                if (delivery_response != null) {

                    if (delivery_response.getSuccess() == 1) {
                        // The response is matched by position. Index 0 is delivery and is shown in
                        // delivery_txt, index 1 is takeaway and is shown in takeaway_txt, and index 2
                        // is in-cafe and is shown in incafe_txt. A list of two entries therefore
                        // never reveals in-cafe.
                        product = delivery_response.getProduct();

                        if (product.size() > 0) {
                            if (product.get(0) != null)
                                delivery_txt.setText(product.get(0).getName());
                        }

                        if (product.size() > 2) {
                            if (product.get(2) != null)
                                incafe_txt.setText(product.get(2).getName());
                        }

                        if (product.size() > 1) {
                            if (product.get(1) != null)
                                takeaway_txt.setText(product.get(1).getName());
                        }



                        // Only a display value of exactly "1" shows an option; any other value
                        // leaves its visibility untouched. For example, a two-entry list with
                        // display "1" and "0" shows delivery and leaves both takeaway and in-cafe
                        // unchanged.
                        if (product.size() > 0) {
                            if (product.get(0) != null) {
                                if (product.get(0).getDisplay().equals("1"))
                                    delivery.setVisibility(View.VISIBLE);
                            }
                        }

                        if (product.size() > 2) {
                            if (product.get(2) != null) {
                                if (product.get(2).getDisplay().equals("1"))
                                    incafe.setVisibility(View.VISIBLE);
                            }
                        }

                        if (product.size() > 1) {
                            if (product.get(1) != null) {
                                if (product.get(1).getDisplay().equals("1"))
                                    takeaway.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Delivery_Response> call, Throwable t) {
                Toast.makeText(activity,activity.getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * These interface callbacks are not used by this screen and do nothing.
     */
    @Override
    public void getSize(Prices_Model.Price price) {

    }

    @Override
    public void get_potato(Meal_Additions.Potatos_Model potatos_model) {

    }

    @Override
    public void remove_potato() {

    }

    @Override
    public void get_drink(Meal_Additions.Drinks_Model drinks_model) {

    }

    @Override
    public void get_Price(ArrayList<Prices_Model.Price> price) {

    }

    @Override
    public void remove_drink() {

    }

    @Override
    public void get_Meal_additiona(Meal_Additions.Potato_Drinks potato_drinks) {

    }

    @Override
    public void get_add(Additions_Model.Addition addition, int x) {

    }

    @Override
    public void get_without(Remove_Response.Removes removes, int x) {

    }


    /**
     * Builds and shows a full-screen branch picker over this fragment; a new popup is created on
     * every call and replaces the popupWindow reference, so dismiss calls always reach the latest
     * one.
     */
    private void selectBranches() {
        // Hides any open soft keyboard using the fragment root's window token before the popup
        // appears.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupView =inflater.inflate(R.layout.fragment_branches,null);
        popupWindow=new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        TextView title=popupView.findViewById(R.id.title);
        TextView txt=popupView.findViewById(R.id.txt);
        title.setTypeface(typeface);
        txt.setTypeface(typeface);

        ImageView back = popupView.findViewById(R.id.back);
        recyclerView_branches = popupView.findViewById(R.id.recycler_branches);
        // For English the back arrow is turned 180 degrees; other languages keep the drawable's
        // orientation.
        if (lang.equals("en"))
            back.setRotation(180);
        Button continu = popupView.findViewById(R.id.continu);
        Button map = popupView.findViewById(R.id.map);
        map.setTypeface(typeface);
        continu.setTypeface(typeface);

        // Does nothing until a branch with both coordinates is selected.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (branch != null){
                    if (branch.getLat_loca() !=null && branch.getLong_loca() != null){
                        // With latitude "24.7" and longitude "46.6" the URI becomes
                        // "geo:24.7,46.6", which map apps can open.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:" + branch.getLat_loca() + "," + branch.getLong_loca()));
                        // If no installed app handles geo URIs the intent is dropped, which avoids
                        // the exception startActivity would throw.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked again here, and a logged-out user gets the signinfirst toast
                // instead of navigation.
                if (SharedPrefManager.getInstance(context).isLoggedIn()==true){

                    // A null branch, or one whose id is an empty string, gets the select_branch_
                    // toast; a null id passes this check, since only "" is rejected.
                    if (branch != null && !"".equals(branch.getBranch_id())) {
                        popupWindow.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putString("deliver_type", delivery_type);
                        bundle.putString("branch_name", branch.getName());
                        bundle.putString("branch_id", branch.getBranch_id());
                        // The branch id is stored in preferences as well as passed in the bundle,
                        // so later screens can read it either way.
                        SharedPrefManager.getInstance(activity).setBranchId(branch.getBranch_id());
                        // Reorder data is forwarded only when this fragment was created with a
                        // reorder argument, so a normal order carries no such keys to Home.
                        if (reorder != null){
                            bundle.putString("order_id", order_id);
                            bundle.putString("reorder",reorder);
                            bundle.putString("charge",charge);
                            bundle.putDouble("discount",discount);
                            bundle.putSerializable("order",order);
                        }
                        Home home = new Home();
                        home.setArguments(bundle);
                        // Home replaces this screen on the back stack, so Back returns here with
                        // the popup already dismissed.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, home)
                                .addToBackStack(null).commit();
                    } else {
                        Toast.makeText(context, activity.getResources().getString(R.string.select_branch_), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, activity.getResources().getString(R.string.signinfirst), Toast.LENGTH_SHORT).show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // progressBar must be bound before getBranches runs, because getBranches shows it
        // immediately.
        progressBar = popupView.findViewById(R.id.progressBar);
        getBranches();


        // Focusable lets the popup take input such as the Back key; it is shown centred over this
        // fragment's root view.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_phone);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Stores the branch reported as selected so Map and Continue can use it.
     */
    @Override
    public void get_ID(Branch_Model.Branch branch) {
        this.branch = branch;
    }

    /**
     * Clears the selection, which makes Continue show the select-branch toast until another branch
     * is picked.
     */
    @Override
    public void remove_ID() {
        this.branch = null;
    }

    /**
     * Loads branches for the stored section, language and coordinates and fills the popup's list;
     * it relies on selectBranches having set progressBar and recyclerView_branches first.
     */
    public void getBranches(){
        // Without a connection no request is made; the spinner is hidden and a network-error toast
        // is shown.
        if (connectionDetection.isConnected()==true){
            progressBar.setVisibility(View.VISIBLE);
            Api_Service apiService =Config.getClient().create(Api_Service.class);
            // The last argument is passed as an empty string.
            Call<Branch_Model> service = apiService.get_Branches(SharedPrefManager.getInstance(activity).getSectionId(),SharedPrefManager.getInstance(activity).getLang(),
                    SharedPrefManager.getInstance(activity).getLatti(),SharedPrefManager.getInstance(activity).getLongi(),"");
            service.enqueue(new Callback<Branch_Model>() {
                @Override
                public void onResponse(Call<Branch_Model> call, Response<Branch_Model> response) {
                    // The spinner is hidden on every response, whatever its content.
                    progressBar.setVisibility(View.INVISIBLE);
                    Branch_Model branch_model = response.body();
                    if (branch_model != null) {
                        if (branch_model.getSuccess() == 1) {
                            branchs = branch_model.getProduct();
                            // An empty list leaves the recycler without an adapter and shows no
                            // message, so the popup stays empty.
                            if (branchs.size() >0){
                                // This fragment is passed as the adapter's listener, so branch
                                // callbacks from the list reach get_ID, remove_ID and
                                // onBranchSelected here.
                                Branches_Adapter branches_adapter=new Branches_Adapter(context, branchs,Add_order.this);
                                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
                                recyclerView_branches.setLayoutManager(linearLayoutManager);
                                recyclerView_branches.addItemDecoration(new DividerItemDecoration(activity,
                                        DividerItemDecoration.VERTICAL));
                                recyclerView_branches.setItemAnimator(new DefaultItemAnimator());
                                recyclerView_branches.setAdapter(branches_adapter);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Branch_Model> call, Throwable t) {
                    // A failed call only hides the spinner; unlike get_delivery it shows no toast.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }else{
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getContext(),activity.getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the branch popup when a selection is reported; popupWindow is null until
     * selectBranches has run once, hence the guard.
     */
    @Override
    public void onBranchSelected() {
        if (popupWindow!=null)
            popupWindow.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Another unused interface callback with an empty body.
     */
    @Override
    public void getOption_Sandwich(Sub_Category.Summer_Meal_Model summer_meal_model, int y) {

    }

}
