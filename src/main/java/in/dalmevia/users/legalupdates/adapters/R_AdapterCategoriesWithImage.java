/*
 * Shows categories as image tiles, where each id from "1" to "6" has its own icon and a checked
 * item shows the shared success image instead. Binding draws the icon from the model's flag and
 * sets the name. Tapping the image flips between the two icons and reports the position with the
 * new state, 1 or 0, through OnNewElementClick.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.util.ArrayList;

public class R_AdapterCategoriesWithImage extends RecyclerView.Adapter<R_AdapterCategoriesWithImage.DataHolder>  {

    Context context;

    /**
     * Shared with the caller; this adapter reads the checked flag from it but never writes it.
     */
    ArrayList<R_Categories_Model> arrayListRCategories;

    OnNewElementClick onNewElementClick;

    int clickFlagFin = 0;
    int clickFlagHr = 0;
    int clickFlagCom = 0;
    int clickFlagCor = 0;
    int clickFlagEhs = 0;
    int clickFlagReg = 0;

    /**
     * One field shared by every row. Both bind and click overwrite it, so its value only means
     * something right after it is read from a model.
     */
    int checked;

    public R_AdapterCategoriesWithImage(ArrayList<R_Categories_Model> arrayListRCategories, Context context, OnNewElementClick onNewElementClick) {

        this.arrayListRCategories = arrayListRCategories;
        this.context = context;

        this.onNewElementClick = onNewElementClick;

    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adaptercategorywithimage, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final DataHolder dataHolder, final int position) {

        // Read fresh for this row, because the shared field may still hold the flag of whichever
        // row was bound last.
        checked = arrayListRCategories.get(position).getIsChecked();

        // Each id from "1" to "6" gets its own block, and the blocks follow the same rule: a flag
        // of 1 shows r_success and 0 shows the id's own icon. An id outside that range, or a flag
        // other than 0 or 1, leaves the image as it was, whether from the layout or a recycled
        // row.
        if (arrayListRCategories.get(position).getId().equals("1")){
            if (checked == 1) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
            } else if (checked == 0){
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_comm_icon));
            }
        }

        // Id "2" pairs with r_ic_reg_icon when unchecked.
        if (arrayListRCategories.get(position).getId().equals("2")){
            if (checked == 1) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
            } else if (checked == 0) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_reg_icon));
            }
        }

        // Id "3" pairs with r_ic_hr_icon when unchecked.
        if (arrayListRCategories.get(position).getId().equals("3")){
            if (checked == 1) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
            } else if (checked == 0) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_hr_icon));
            }
        }

        // Id "4" pairs with r_ic_ehs_icon when unchecked.
        if (arrayListRCategories.get(position).getId().equals("4")){
            if (checked == 1) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
            } else if (checked == 0) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_ehs_icon));
            }
        }

        // Id "5" pairs with r_ic_finance_icon when unchecked.
        if (arrayListRCategories.get(position).getId().equals("5")){
            if (checked == 1) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
            } else if (checked == 0) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_finance_icon));
            }
        }

        // Id "6" pairs with r_ic_corp_icon when unchecked.
        if (arrayListRCategories.get(position).getId().equals("6")){
            if (checked == 1) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
            } else if (checked == 0) {
                dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_corp_icon));
            }
        }

        // The name is set for every row, even when its id matches no icon block.
        dataHolder.r_txtViewCategoryName.setText(arrayListRCategories.get(position).getName());

        // Only the image is clickable; position and holder are captured at bind time.
        dataHolder.r_imgViewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is re-read from the model on each tap, not taken from the icon now
                // shown or from the shared field. Since the model is not updated here, a second
                // tap reads the same flag as the first unless the callback side changes it.
                checked = arrayListRCategories.get(position).getIsChecked();

                // Separate if blocks are used instead of else-if, but a model has only one id, so
                // at most one block toggles on a tap. Each block swaps the icon and then sends the
                // new state, so a checked item reports 0 and an unchecked one reports 1. With id
                // "3" unchecked, for example, the tile turns to r_success and reports (position,
                // 1).
                if (arrayListRCategories.get(position).getId().equals("1")){
                    if (checked == 0) {
                        checked = 1;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
                        onNewElementClick.onNewElementClick(position, 1);
                    } else if (checked == 1){
                        checked = 0;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_comm_icon));
                        onNewElementClick.onNewElementClick(position, 0);
                    }
                }

                if (arrayListRCategories.get(position).getId().equals("2")){
                    if (checked == 0) {
                        checked = 1;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
                        onNewElementClick.onNewElementClick(position, 1);
                    } else if (checked == 1) {
                        checked = 0;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_reg_icon));
                        onNewElementClick.onNewElementClick(position, 0);
                    }
                }

                if (arrayListRCategories.get(position).getId().equals("3")){
                    if (checked == 0) {
                        checked = 1;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
                        onNewElementClick.onNewElementClick(position, 1);
                    } else if (checked == 1) {
                        checked = 0;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_hr_icon));
                        onNewElementClick.onNewElementClick(position, 0);
                    }
                }

                if (arrayListRCategories.get(position).getId().equals("4")){
                    if (checked == 0) {
                        checked = 1;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
                        onNewElementClick.onNewElementClick(position, 1);
                    } else if (checked == 1) {
                        checked = 0;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_ehs_icon));
                        onNewElementClick.onNewElementClick(position, 0);
                    }
                }

                if (arrayListRCategories.get(position).getId().equals("5")){
                    if (checked == 0) {
                        checked = 1;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
                        onNewElementClick.onNewElementClick(position, 1);
                    } else if (checked == 1) {
                        checked = 0;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_finance_icon));
                        onNewElementClick.onNewElementClick(position, 0);
                    }
                }

                // Id "6" is the last mapped id; a tap on a tile with any other id changes nothing
                // and sends no callback.
                if (arrayListRCategories.get(position).getId().equals("6")){
                    if (checked == 0) {
                        checked = 1;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_success));
                        onNewElementClick.onNewElementClick(position, 1);
                    } else if (checked == 1) {
                        checked = 0;
                        dataHolder.r_imgViewCategory.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_corp_icon));
                        onNewElementClick.onNewElementClick(position, 0);
                    }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so tiles with unmapped ids are still
        // counted and shown with their name.
        return arrayListRCategories.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView r_txtViewCategoryName;
        ImageView r_imgViewCategory;


        public DataHolder(View v) {
            super(v);

            // Both views are looked up once per holder and reused on every rebind of that holder.
            r_imgViewCategory = v.findViewById(R.id.r_imgViewCategory);
            r_txtViewCategoryName = v.findViewById(R.id.r_txtViewCategoryName);

        }
    }
}
