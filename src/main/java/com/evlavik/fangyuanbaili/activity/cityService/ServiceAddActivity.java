/*
 * Builds a form for publishing or editing a city service from a server-supplied template of
 * fields, then submits the entered values. onCreate loads the template (c=1083), which creates one
 * Field and one inflated row per template entry. When rowId is set, the saved record (c=1087) is
 * then loaded and its values are filled into matching fields. The action button checks required
 * fields and the description, uploads images still held as local paths by FTP, and swaps those
 * paths for the uploaded names. It then posts a new service (c=1084) or an edit (c=1085). Gallery
 * and camera picks pass through onActivityResult, with imageField and temPic holding the state
 * between the launch and the result.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.ftp.FtpUploadUtils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.utils.FileUtils;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.request.cityService.CityServiceEditRequestObject;
import com.evlavik.model.request.cityService.CityServiceEditRequestParam;
import com.evlavik.model.request.cityService.CityServiceFieldValueParam;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.request.cityService.CityServiceInfoRequestParam;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;
import com.evlavik.model.response.cityService.CityServicePublishResponseObject;
import com.evlavik.model.response.cityService.CityServicePublishResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 发布或编辑同城服务：按二级分类的模板（1083）逐个字段填写，发布 1084；编辑先读模板和原值（1087）再保存 1085
 */
public class ServiceAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sentinel entry in a field's image list that is drawn as the add tile; it is kept last, and
     * text() skips it so it is never sent.
     */
    private static final String ADD = "add";
    /**
     * Per-field cap: updateImages shows the add tile only while fewer than nine real images are
     * present, so the picker cannot add a tenth.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * 发布新服务
     */
    public static void startServiceAddActivity(Activity activity, String serviceTwoId, String typeName) {
        startServiceAddActivity(activity, serviceTwoId, typeName, null);
    }

    /**
     * 编辑已发布的服务（rowId 为空时即发布）；保存后以 RESULT_OK 返回
     */
    public static void startServiceAddActivity(Activity activity, String serviceTwoId, String typeName, String rowId) {
        Intent intent = new Intent(activity, ServiceAddActivity.class);
        intent.putExtra("serviceTwoId", serviceTwoId);
        intent.putExtra("typeName", typeName);
        intent.putExtra("rowId", rowId);
        // The caller recognises this screen's RESULT_OK, set in save(), by request code 1001.
        activity.startActivityForResult(intent, 1001);
    }

    private String serviceTwoId;
    private String rowId;
    private LinearLayout fieldListView;
    private EditText infoView;
    private final List<Field> fieldList = new ArrayList<>();
    /**
     * Set when an add tile is tapped and read in onActivityResult, so the photo goes to the field
     * that asked for it; results that arrive while it is still null are ignored.
     */
    private Field imageField;//正在添加图片的字段
    /**
     * The camera output path is chosen before launching, because the result is read from this
     * field and not from the returned intent.
     */
    private String temPic;//拍照的文件
    /**
     * Decoded once and shared by every field's add tile.
     */
    private Bitmap addBitmap;
    private AlertDialog picDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);
        serviceTwoId = getIntent().getStringExtra("serviceTwoId");
        rowId = getIntent().getStringExtra("rowId");
        // Must exist before loadTemplate, because the image adapters built in initFieldView draw
        // it.
        addBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.addt);
        initView(getIntent().getStringExtra("typeName"));
        initPicDialog();
        // The template must arrive before any saved values, since loadInfo fills fieldList; that
        // is why loadInfo is started only from this request's success callback.
        loadTemplate();
    }

    private void initView(String typeName) {
        initDefaultTitleBar();
        if (!TextUtils.isEmpty(typeName)) {
            titleView.setText("发布" + typeName);
        } else {
            titleView.setText(TextUtils.isEmpty(rowId) ? "发布服务" : "编辑服务");
        }
        // rowId decides both this label and, in save(), which request is sent.
        actionButton.setText(TextUtils.isEmpty(rowId) ? "发布" : "保存");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        fieldListView = (LinearLayout) findViewById(R.id.field_list);
        infoView = (EditText) findViewById(R.id.input_info);
    }

    /**
     * 模板：二级分类的字段
     */
    private void loadTemplate() {
        CityServicePublishRequestObject requestObject = new CityServicePublishRequestObject();
        CityServicePublishRequestParam param = new CityServicePublishRequestParam();
        // The city code comes from user preferences and is an empty string if it was never stored.
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        param.setServiceTwoId(serviceTwoId);
        requestObject.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1083", new HttpTool.HttpCallBack<CityServicePublishResponseObject>() {
            @Override
            public void onSuccess(CityServicePublishResponseObject o) {
                dismissProgressDialog();
                // Clearing both the list and the views keeps fieldList and the rows of
                // fieldListView one-to-one, in template order.
                fieldList.clear();
                fieldListView.removeAllViews();
                if (o.getRecordList() != null) {
                    for (CityServicePublishResponseParam data : o.getRecordList()) {
                        Field field = new Field(data);
                        fieldList.add(field);
                        initFieldView(field);
                    }
                }
                // In edit mode, a second request follows once the fields exist.
                if (!TextUtils.isEmpty(rowId)) {
                    loadInfo();
                }
            }

            @Override
            public void onError(CityServicePublishResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 编辑时读出原来的值，按字段名称填回
     */
    private void loadInfo() {
        CityServiceInfoRequestObject requestObject = new CityServiceInfoRequestObject();
        CityServiceInfoRequestParam param = new CityServiceInfoRequestParam();
        param.setRowId(rowId);
        requestObject.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1087", new HttpTool.HttpCallBack<CityServiceInfoResponseObject>() {
            @Override
            public void onSuccess(CityServiceInfoResponseObject o) {
                dismissProgressDialog();
                CityServiceInfoResponseParam record = o.getRecord();
                // The description is restored even when the record has no option list and the
                // method returns early.
                infoView.setText(record.getInfo());
                if (record.getOptionList() == null) {
                    return;
                }
                // Saved values are matched to fields by field name, not by id; the first field
                // with an equal name takes the value, and saved names with no match are dropped.
                for (CityServiceFieldParam data : record.getOptionList()) {
                    for (Field field : fieldList) {
                        if (TextUtils.equals(field.param.getFieldname(), data.getFieldname())) {
                            setValue(field, data);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(CityServiceInfoResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Picks a row layout by field type and stores the created controls on the Field; which of
     * inputView, optionGroup, valueView or imageAdapter is set later decides how text() and
     * checkedOptions() read the value back.
     */
    private void initFieldView(final Field field) {
        CityServicePublishResponseParam param = field.param;
        View view;
        if (field.type == 2 || field.type == 4) {
            view = View.inflate(this, R.layout.service_add_choice, null);
            field.optionGroup = (RadioGroup) view.findViewById(R.id.option_group);
            for (CityServiceFieldOptionParam option : field.options()) {
                // Radio buttons in a RadioGroup exclude each other, which gives type 2 a single
                // choice; check boxes in the same group are not coupled, so type 4 allows several.
                CompoundButton button = field.type == 2 ? new RadioButton(this) : new CheckBox(this);
                button.setText(option.getOptionlabel());
                // The option id tag is how setValue finds a button and how checkedOptions reads
                // the selection back.
                button.setTag(option.getOptionid());
                field.optionGroup.addView(button);
            }
        } else if (field.type == 3 || field.type == 5 || field.type == 6) {
            // Types 3, 5 and 6 show a value text that opens a picker when tapped instead of taking
            // typed input.
            view = View.inflate(this, R.layout.service_add_pick, null);
            field.valueView = (TextView) view.findViewById(R.id.value_view);
            field.valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(field);
                }
            });
        } else if (field.type == 7) {
            view = View.inflate(this, R.layout.service_add_images, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
            // The adapter is backed directly by field.images, so every change to that list must be
            // followed by updateImages to redraw the grid.
            field.imageAdapter = new CustomBaseAdapter<String>(field.images, R.layout.service_type_5_item) {
                @Override
                public void bindView(ViewHolder holder, final String obj) {
                    ImageView imageView = holder.getView(R.id.pic_item);
                    ImageButton delButton = holder.getView(R.id.pic_del);
                    if (ADD.equals(obj)) {
                        delButton.setVisibility(View.GONE);
                        imageView.setImageBitmap(addBitmap);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records which field the coming gallery or camera result belongs
                                // to.
                                imageField = field;
                                picDialog.show();
                            }
                        });
                    } else {
                        delButton.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(null);
                        ImageLoader.getInstance().displayImage(imageUrl(obj), imageView);
                        delButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the first equal entry; updateImages then restores the
                                // add tile if the count drops below the cap.
                                field.images.remove(obj);
                                updateImages(field);
                            }
                        });
                    }
                }
            };
            gridView.setAdapter(field.imageAdapter);
            // The first call puts the add tile into the still-empty list.
            updateImages(field);
        } else {//0 单行文本 1 多行文本 8 电话
            view = View.inflate(this, R.layout.service_add_text, null);
            field.inputView = (EditText) view.findViewById(R.id.input_view);
            if (field.type == 1) {
                field.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                field.inputView.setMinLines(3);
            } else if (field.type == 8) {
                field.inputView.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // A length limit is applied only when maxlength is positive; null or 0 leaves input
            // unlimited.
            if (param.getMaxlength() != null && param.getMaxlength() > 0) {
                field.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(param.getMaxlength())});
            }
        }
        TextView labelView = (TextView) view.findViewById(R.id.label_view);
        labelView.setText(field.required() ? param.getFieldname() + "（必填）" : param.getFieldname());
        // Each row is tagged with its template field id.
        view.setTag(param.getFieldid());
        fieldListView.addView(view);
    }

    /**
     * Writes one saved value into a field's control by type: choice types use the option ids in
     * valList, the others use the fieldval text; for example, an image value "a.jpg|b.jpg" becomes
     * two list entries plus the add tile.
     */
    private void setValue(Field field, CityServiceFieldParam data) {
        String val = data.getFieldval();
        List<CityServiceFieldOptionParam> valList = data.getValList() == null
                ? Collections.<CityServiceFieldOptionParam>emptyList() : data.getValList();
        if (field.type == 2 || field.type == 4) {
            for (CityServiceFieldOptionParam option : valList) {
                // Buttons are found by the option-id tag; an id with no button gives null, which
                // fails instanceof and is skipped.
                View button = field.optionGroup.findViewWithTag(option.getOptionid());
                if (button instanceof CompoundButton) {
                    ((CompoundButton) button).setChecked(true);
                }
            }
        } else if (field.type == 3) {
            if (!valList.isEmpty()) {
                // A dropdown uses only the first saved option: its label is shown and its id is
                // kept in optionId, because the text view holds the label, not the id.
                field.optionId = valList.get(0).getOptionid();
                field.valueView.setText(valList.get(0).getOptionlabel());
            }
        } else if (field.type == 5 || field.type == 6) {
            field.valueView.setText(val);
        } else if (field.type == 7) {
            field.images.clear();
            if (!TextUtils.isEmpty(val)) {
                // The bar is escaped because split takes a regular expression.
                Collections.addAll(field.images, val.split("\\|"));
            }
            updateImages(field);
        } else {
            field.inputView.setText(val);
        }
    }

    /**
     * 下拉单选、日期、日期与时间
     */
    private void pick(final Field field) {
        // Both date and time dialogs open at the current moment.
        final Calendar calendar = Calendar.getInstance();
        if (field.type == 3) {
            // For a dropdown, the chosen list index maps back to the same position in options to
            // store that option's id.
            final List<CityServiceFieldOptionParam> options = field.options();
            String[] labels = new String[options.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = options.get(i).getOptionlabel();
            }
            new AlertDialog.Builder(this).setTitle(field.param.getFieldname()).setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    field.optionId = options.get(which).getOptionid();
                    field.valueView.setText(options.get(which).getOptionlabel());
                }
            }).show();
        } else {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months start at 0, so month index 0 is written as "01"; the
                    // result has the form yyyy-MM-dd.
                    final String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    // Type 5 stops at the date; type 6 then opens a 24-hour time picker and
                    // appends " HH:mm".
                    if (field.type == 5) {
                        field.valueView.setText(date);
                        return;
                    }
                    new TimePickerDialog(ServiceAddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            field.valueView.setText(date + String.format(Locale.CHINA, " %02d:%02d", hourOfDay, minute));
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * 图片：本地路径（以“/”开头）或已上传的文件名
     */
    private String imageUrl(String img) {
        // Device files are absolute paths starting with "/" and load through a file URI; any other
        // entry is an uploaded name, prefixed with the RESOURCE_PATH and cityCircle_img entries of
        // the data index.
        if (img.startsWith("/")) {
            return "file://" + img;
        }
        HashMap<String, String> dataIndex = CustomApplication.getDataIndex();
        return dataIndex.get("RESOURCE_PATH") + dataIndex.get("cityCircle_img") + img;
    }

    private void updateImages(Field field) {
        // Removing the tile first and re-adding it keeps it last and present at most once: three
        // images plus the tile stay that way, while nine images get no tile.
        field.images.remove(ADD);
        if (field.images.size() < MAX_IMAGES) {
            field.images.add(ADD);
        }
        field.imageAdapter.notifyDataSetChanged();
    }

    private void initPicDialog() {
        View picView = View.inflate(this, R.layout.pic_dialog, null);
        Button button1 = (Button) picView.findViewById(R.id.tab_1);
        Button button2 = (Button) picView.findViewById(R.id.tab_2);
        Button button3 = (Button) picView.findViewById(R.id.tab_3);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                // Gallery picks return with request code 1002, which onActivityResult resolves
                // through pathOf.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1002);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                fromCamera();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        picDialog = new AlertDialog.Builder(this).setView(picView).setCancelable(true).create();
    }

    private void fromCamera() {
        // The directory is created if needed, and the millisecond file name gives each shot a new
        // file.
        File rootPath = new File(CustomConfig.IMAGE_PATH);
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        File file = new File(rootPath, System.currentTimeMillis() + ".jpg");
        temPic = file.getAbsolutePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, so result 1003 is read from temPic.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(cameraIntent, 1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results that arrive before any add tile was tapped, change nothing.
        if (resultCode != RESULT_OK || imageField == null) {
            return;
        }
        String path = null;
        if (requestCode == 1002 && data != null && data.getData() != null) {
            path = pathOf(data.getData());
        } else if (requestCode == 1003) {
            path = temPic;
        }
        // Covers a gallery URI that could not be resolved and a camera that wrote no file.
        if (path == null || !new File(path).exists()) {
            ToastView.show("照片不存在..");
            return;
        }
        // Dropping the tile before adding keeps the new image ahead of the tile that updateImages
        // appends again.
        imageField.images.remove(ADD);
        // The list stores whatever path FileUtils.imgYS returns, and upload() later recognises it
        // as local by its leading "/".
        imageField.images.add(FileUtils.imgYS(path));
        updateImages(imageField);
    }

    /**
     * Resolves a gallery URI to a file path through the media DATA column. With no cursor it falls
     * back to the URI's own path. With an empty cursor it returns null, which the caller reports
     * as a missing photo. The cursor is always closed.
     */
    private String pathOf(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 发布 / 保存
     */
    @Override
    public void onClick(View v) {
        // The first empty required field, in template order, stops the submit; fields with an
        // EditText ask to fill in, all others ask to choose.
        for (Field field : fieldList) {
            if (field.required() && field.isEmpty()) {
                boolean input = field.inputView != null;
                ToastView.show((input ? "请填写" : "请选择") + field.param.getFieldname());
                return;
            }
        }
        // The description is required whatever the template says.
        if (TextUtils.isEmpty(infoView.getText().toString().trim())) {
            ToastView.show("请输入描述");
            return;
        }
        // This dialog is dismissed by the upload error handler or by the save callbacks.
        showProgressDialog("正在保存..");
        upload();
    }

    /**
     * 先把新选的图片传到 FTP（cityCircle_img 目录），再保存
     */
    private void upload() {
        // Gathers every local path across all image fields; entries that are already uploaded
        // names stay as they are.
        final List<String> localList = new ArrayList<>();
        for (Field field : fieldList) {
            for (String img : field.images) {
                if (img.startsWith("/")) {
                    localList.add(img);
                }
            }
        }
        // With nothing to upload, saving goes ahead at once.
        if (localList.isEmpty()) {
            save();
            return;
        }
        final List<String> names = new ArrayList<>();
        FtpUploadUtils ftpUploadUtils = new FtpUploadUtils();
        ftpUploadUtils.setListener(new FtpUploadUtils.OnUploadListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // After a failure the images keep their local paths, so the next submit uploads
                // them again.
                dismissProgressDialog();
                ToastView.show("上传失败，请稍后再试");
            }

            // Each callback adds one uploaded name, and names are matched to localList by
            // position, so files are expected to be reported in the order they were passed. When
            // the count reaches the number of files, each local path is replaced by the name at
            // its index; for localList [/x, /y] and names [n1, n2], /y becomes n2. save() then
            // runs once.
            @Override
            public void onNext(String uploadedName, String type) {
                names.add(uploadedName);
                if (names.size() == localList.size()) {
                    for (Field field : fieldList) {
                        for (int i = 0; i < field.images.size(); i++) {
                            int index = localList.indexOf(field.images.get(i));
                            if (index >= 0) {
                                field.images.set(i, names.get(index));
                            }
                        }
                    }
                    save();
                }
            }
        });
        List<File> files = new ArrayList<>();
        for (String img : localList) {
            files.add(new File(img));
        }
        // Uploads into the cityCircle_img directory of the data index, the same directory imageUrl
        // uses to display uploaded names.
        ftpUploadUtils.upLoadListFiles(files, CustomApplication.getDataIndex().get("cityCircle_img"));
    }

    private void save() {
        // One value per template field, optional empty ones included, in template order.
        List<CityServiceFieldValueParam> valueList = new ArrayList<>();
        for (Field field : fieldList) {
            valueList.add(field.value());
        }
        String info = infoView.getText().toString().trim();
        HttpTool.HttpCallBack<ResponseBaseObject> callBack = new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(TextUtils.isEmpty(rowId) ? "发布成功" : "保存成功");
                // Lets the caller that used request code 1001 know that something was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        };
        // With no rowId a new service is sent with city code and subcategory; an edit carries only
        // rowId, the description and the values.
        if (TextUtils.isEmpty(rowId)) {
            CityServiceAddRequestObject requestObject = new CityServiceAddRequestObject();
            CityServiceAddRequestParam param = new CityServiceAddRequestParam();
            param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
            param.setServiceTwoId(serviceTwoId);
            param.setInfo(info);
            param.setFieldList(valueList);
            requestObject.setParam(param);
            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1084", callBack);
        } else {
            CityServiceEditRequestObject requestObject = new CityServiceEditRequestObject();
            CityServiceEditRequestParam param = new CityServiceEditRequestParam();
            param.setRowId(rowId);
            param.setInfo(info);
            param.setFieldList(valueList);
            requestObject.setParam(param);
            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1085", callBack);
        }
    }

    /**
     * 模板的一个字段及其输入控件
     */
    private class Field {
        /**
         * Template entry for this field; its fieldtype, options, required flag and name drive all
         * the methods below.
         */
        final CityServicePublishResponseParam param;
        final int type;//0 单行文本 1 多行文本 2 单选 3 下拉单选 4 多选 5 日期 6 日期与时间 7 图片 8 电话
        EditText inputView;
        RadioGroup optionGroup;
        TextView valueView;
        /**
         * Used only by dropdowns (type 3) to hold the picked id, because valueView shows the
         * label.
         */
        String optionId;
        /**
         * Holds local paths, uploaded names and the ADD sentinel, in display order.
         */
        final List<String> images = new ArrayList<>();
        CustomBaseAdapter<String> imageAdapter;

        Field(CityServicePublishResponseParam param) {
            this.param = param;
            int t;
            try {
                // A non-numeric or null fieldtype falls back to 0, a single-line text field; "7",
                // for example, gives an image field.
                t = Integer.parseInt(param.getFieldtype());
            } catch (NumberFormatException e) {
                t = 0;
            }
            this.type = t;
        }

        List<CityServiceFieldOptionParam> options() {
            return param.getValList() == null ? Collections.<CityServiceFieldOptionParam>emptyList() : param.getValList();
        }

        boolean required() {
            // Required only when isrequired is exactly "1".
            return TextUtils.equals("1", param.getIsrequired());
        }

        /**
         * Collects the ids of checked buttons for types 2 and 4, or the single optionId for a
         * dropdown; the list is empty when nothing is picked.
         */
        List<String> checkedOptions() {
            List<String> ids = new ArrayList<>();
            if (optionGroup != null) {
                for (int i = 0; i < optionGroup.getChildCount(); i++) {
                    CompoundButton button = (CompoundButton) optionGroup.getChildAt(i);
                    if (button.isChecked()) {
                        ids.add((String) button.getTag());
                    }
                }
            } else if (optionId != null) {
                ids.add(optionId);
            }
            return ids;
        }

        /**
         * Reads the value in order of precedence: trimmed EditText text, then the picked date text
         * for types 5 and 6 (type 3 is excluded because its view shows a label), then image
         * entries joined by "|" without the sentinel, so [a.jpg, b.jpg, ADD] gives "a.jpg|b.jpg";
         * otherwise an empty string.
         */
        String text() {
            if (inputView != null) {
                return inputView.getText().toString().trim();
            }
            if (valueView != null && type != 3) {
                return valueView.getText().toString();
            }
            if (type == 7) {
                StringBuilder names = new StringBuilder();
                for (String img : images) {
                    if (!ADD.equals(img)) {
                        names.append(names.length() > 0 ? "|" : "").append(img);
                    }
                }
                return names.toString();
            }
            return "";
        }

        boolean isEmpty() {
            // Choice types count as empty when no option id is selected, and all others when
            // text() is empty.
            if (type == 2 || type == 3 || type == 4) {
                return checkedOptions().isEmpty();
            }
            return TextUtils.isEmpty(text());
        }

        CityServiceFieldValueParam value() {
            CityServiceFieldValueParam value = new CityServiceFieldValueParam();
            value.setFieldid(param.getFieldid());
            // Choice types send their option ids, and all others send text() as fieldval.
            if (type == 2 || type == 3 || type == 4) {
                value.setOptionid(checkedOptions());
            } else {
                value.setFieldval(text());
            }
            return value;
        }
    }
}
