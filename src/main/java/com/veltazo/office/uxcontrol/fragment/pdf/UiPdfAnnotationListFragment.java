/*
 * Lists the annotations of the open PDF in a swipeable recycler list. Tapping a row jumps to that
 * annotation, and swiping a row offers to delete it. onCreateView makes annotations visible, hides
 * the annotation note and copies the activity's annotation manager into a data provider and
 * adapter. With no annotations it inflates an empty-state layout instead of the list. Row
 * positions are used directly as manager indices when jumping, binding the time and deleting, so
 * the provider's list must stay in the manager's order. removeItem keeps the two aligned by
 * removing the same index from both. Dragging is off and swiping is on.
 */
package com.veltazo.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.AnnotationItemInfo;
import com.privenex.office.pdf.EvAnnotationManager;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.RecyclerListViewFragment;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class UiPdfAnnotationListFragment extends RecyclerListViewFragment {

    private EvAnnotationManager annotationManager;
    private UiPdfAnnotationListAdapter adapter;
    private UiPdfAnnotationListDataProvider dataProvider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();

        if (activity.isShowAnnotation() == false)
            activity.showAnnotation(true);

        activity.hideAnnotationNote();
        annotationManager = activity.getAnnotationManager();
        // The provider must be built after annotationManager is assigned, because its constructor
        // reads from it; the adapter then wraps that provider.
        dataProvider = new UiPdfAnnotationListDataProvider();
        adapter = new UiPdfAnnotationListAdapter(dataProvider);

        View view;
        // In the empty case the provider and adapter still exist, but the recycler layout from
        // super is never inflated.
        if (annotationManager.getSize() <= 0) {
            view = (ViewGroup) inflater.inflate(R.layout.pdf_annotation_list_empty, container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    protected AbstractDataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    protected BaseDraggableSwipeableItemAdapter getAdapter() {
        return adapter;
    }

    public void onAnnotationTextChanged() {
        // Rebinds every row, so setupLayout reads each annotation's text again.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemViewClicked(View v, int position) {
        // position is used as an index into the manager, which works because the provider was
        // filled in the manager's order. The whole navigation popup is dismissed after the jump.
        Annotation annotation = annotationManager.getAnnotationInfo(position).getAnnotation();
        CoCoreFunctionInterface.getInstance().gotoAnnnotation(0, annotation);
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onBackgroundRightButtonClicked(final View v, final int position) {
        UxPdfViewerActivity pdfview = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
        // If the activity's annotation usage check fails, no dialog is shown and nothing is
        // removed.
        if (!pdfview.checkUsageForAnnotation()) {
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity(), DlgFactory.getDefaultAlertDialogStyle(v.getContext())
        );
        alertDialogBuilder.setTitle(R.string.menu_annotation_list_delete)
                .setMessage(R.string.string_pdt_annotation_remove_all)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Removes from provider and manager at the same position, then
                                // rebinds every later row because its position shifted. For
                                // example, with 5 rows, removing position 1 leaves a count of 4,
                                // so rows 1 through 3 are rebound.
                                getDataProvider().removeItem(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // cancel: nothing to do
                            }
                        });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        // limit the dialog width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The message view and window are changed after show(), once the dialog's views exist.
        // Copying the current attributes first means only the width changes, set to the popover
        // maximum width in pixels.
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = (int) (getActivity().getResources().getDimension(R.dimen.popup_popover_maximum_width));
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onBackgroundLeftButtonClicked(View v, int position) {
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onItemPinned(int position) {
    }

    /**
     * Holds a copy of the manager's entries, taken once when the provider is constructed.
     */
    private class UiPdfAnnotationListDataProvider extends AbstractDataProvider {

        ArrayList<Data> itemArray;

        public UiPdfAnnotationListDataProvider() {
            itemArray = new ArrayList<Data>();

            int size = annotationManager.getSize();
            for (int index = 0; index < size; index++) {
                // Each row's id is its index at load time.
                itemArray.add(new UiPdfAnotationListConcreteData(index, annotationManager.getAnnotationInfo(index)));
            }
        }

        @Override
        public int getCount() {
            return itemArray.size();
        }

        @Override
        public Data getItem(int index) {
            return itemArray.get(index);
        }

        @Override
        public void removeItem(int position) {
            itemArray.remove(position);
            // Removing the same index from both lists keeps row positions equal to manager
            // indices.
            annotationManager.removeAnnotationitem(position);
        }

        @Override
        public void moveItem(int fromPosition, int toPosition) {
            // not supported
        }

        public class UiPdfAnotationListConcreteData extends Data {
            private long id;
            private AnnotationItemInfo item;

            public UiPdfAnotationListConcreteData(long id, AnnotationItemInfo item) {
                this.id = id;
                this.item = item;
            }

            @Override
            public long getId() {
                return id;
            }

            public AnnotationItemInfo getItem() {
                return item;
            }
        }
    }

    private class UiPdfAnnotationListAdapter extends BaseDraggableSwipeableItemAdapter {
        public UiPdfAnnotationListAdapter(AbstractDataProvider dataProvider) {
            super(dataProvider);
        }

        @Override
        protected int getViewHolderLayoutId() {
            return R.layout.pdf_annotation_list_item;
        }

        @Override
        protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View view) {
            UiPdfAnnotationListItemHolder h = new UiPdfAnnotationListItemHolder(view);
            // Each holder reads the activity's read-only state once, when the holder is created.
            h.setReadOnly(((UxPdfViewerActivity) UiNavigationController.getInstance().getActivity()).isReadOnly());
            return h;
        }

        @Override
        protected void setupLayout(BaseDraggableSwipeableViewItemHolder holder, int position, Data data) {
            UiPdfAnnotationListItemHolder h = (UiPdfAnnotationListItemHolder) holder;
            UiPdfAnnotationListDataProvider.UiPdfAnotationListConcreteData concrete = (UiPdfAnnotationListDataProvider.UiPdfAnotationListConcreteData) data;
            AnnotationItemInfo annotationInfo = concrete.getItem();
            Annotation annotation = annotationInfo.getAnnotation();
            // A row whose annotation is null returns early, leaving the recycled views as they
            // were.
            if (annotation == null)
                return;
            int style;

            // Null text is shown as an empty string.
            if (annotation.getText() != null) {
                h.oAnnotationContents.setText(annotation.getText());
            } else {
                h.oAnnotationContents.setText("");
            }
            // The time is read through the manager at this row position, not from the row's stored
            // item.
            if (annotationManager.getAnnotationInfo(position) != null) {
                h.oAnnotationTime.setText(setTime(annotationManager.getAnnotationInfo(position).getTime()));
            }

            h.oAnnotationPage.setText(String.format(getActivity().getResources().getString(R.string.pdf_annotation_list_item_page), annotation.getPageNumber()));
            style = setStyleResource(annotation.getStyle(), annotation.getSubType(), annotation.getLineType());
            h.oAnnotatioinStyle.setImageResource(style);

        }

        /**
         * inputTime is in seconds, so 90 becomes 90,000 ms. A value of 0 falls back to the current
         * time. The result uses the device's locale date format, which is cast to
         * SimpleDateFormat.
         */
        private String setTime(long inputTime) {
            Calendar cal = Calendar.getInstance();
            if (inputTime != 0) {
                long time = inputTime * 1000;
                cal.setTimeInMillis(time);
            } else {
                cal.setTimeInMillis(System.currentTimeMillis());
            }
            java.text.DateFormat dataFormat = DateFormat.getDateFormat(getActivity());
            SimpleDateFormat s = (SimpleDateFormat) dataFormat;
            return s.format(cal.getTime());
        }
    }

    /**
     * Binds the four row views by id. Each row has a single background button on the right with
     * the delete icon, no drag handle and no left button resource.
     */
    private class UiPdfAnnotationListItemHolder extends BaseDraggableSwipeableViewItemHolder {
        public TextView oAnnotationContents;
        public ImageView oAnnotatioinStyle;
        public TextView oAnnotationPage;
        public TextView oAnnotationTime;

        public UiPdfAnnotationListItemHolder(View itemView) {
            super(itemView);
            oAnnotatioinStyle = (ImageView) itemView.findViewById(R.id.annotation_style);
            oAnnotationContents = (TextView) itemView.findViewById(R.id.annotation_contents);
            oAnnotationTime = (TextView) itemView.findViewById(R.id.annotation_time);
            oAnnotationPage = (TextView) itemView.findViewById(R.id.annotation_page);
        }

        @Override
        protected View getDragHandle(View view) {
            return null;
        }

        @Override
        protected int getBackgroundLeftButtonResId() {
            return 0;
        }

        @Override
        protected int getBackgroundRightButtonResId() {
            return R.drawable.p7_pop_ico_title_delete;
        }

        @Override
        protected int getBackgroundButtonCount() {
            return 1;
        }
    }

    /**
     * lineType is checked first, so lineType 8 wins over subType 65792. For example, style 28 with
     * lineType 8 becomes 30 and gets the cloud icon, and style 27 with subType 65792 becomes 13
     * and gets the arrow icon. Styles not listed, such as 10, get the help icon.
     */
    private int setStyleResource(int style, int subType, int lineType) {
        int resID = 0;
        // line type 8 is shown as a cloud, sub type 65792 as an arrow
        if (lineType == 8) {
            style = 30;
        } else if (subType == 65792) {
            style = 13;
        }

        switch (style) {
            case 2:
                resID = R.drawable.p7_rb_btn_pdfhighlighter;
                break;
            case 3:
                resID = R.drawable.p7_rb_btn_pdfunderline;
                break;
            case 13:
                resID = R.drawable.p7_rb_btn_pdfarrow;
                break;
            case 15:
                resID = R.drawable.p7_rb_btn_pdffreedraw;
                break;
            case 28:
                resID = R.drawable.p7_rb_btn_pdfrectangle;
                break;
            case 29:
                resID = R.drawable.p7_rb_btn_pdfoval;
                break;
            case 7:
                resID = R.drawable.ico_pdf_polygon_n;
                break;
            case 8:
                resID = R.drawable.ico_pdf_connect_n;
                break;
            case 27:
                resID = R.drawable.p7_rb_btn_pdfline;
                break;
            case 30:
                resID = R.drawable.ico_pdf_cloud_n;
                break;
            case 26:
                resID = R.drawable.p7_rb_btn_pdfsticky;
                break;
            case 12:
                resID = R.drawable.p7_rb_btn_pdfstrikethrough;
                break;
            default:
                resID = R.drawable.btn_help_n;
                break;
        }

        return resID;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_annotation);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent event) {
        // Disabled in zoom mode 6; otherwise the base class decides.
        if (CoCoreFunctionInterface.getInstance().getZoomMode() == 6) {
            return false;
        }
        return super.isEnable(event);
    }

    @Override
    protected boolean useSwipeFeature() {
        return true;
    }

    @Override
    protected boolean useDragFeature() {
        return false;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }
}
