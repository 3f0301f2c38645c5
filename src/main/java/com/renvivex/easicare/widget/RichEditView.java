/*
 * Edits a rich-text post as a vertical stack of rows, one per RichEditModel: a row is either an
 * EditText holding text or an ImageView showing a local picture. The code keeps models and the
 * child views parallel, so row i shows models.get(i), and each insert or removal changes both at
 * the same index. Pictures are inserted at the cursor of the focused text row, splitting it. A
 * backspace at the start of a row removes the image above it or merges the row into the text row
 * above. The models then feed upload bookkeeping, HTML output, content checks and a serialized
 * draft file.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.easicare.models.RichEditModel;
import com.renvivex.easicare.models.UploadImgModel;
import com.renvivex.easicare.pro.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class RichEditView extends LinearLayout {

    private final String TAG = "RichEditView";

    private Context context;

    //富文本编辑中的数据
    private List<RichEditModel> models = new ArrayList<RichEditModel>();

    public RichEditView(Context context) {
        this(context, null);
    }

    public RichEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Replaces all rows, and a null or empty list becomes one empty EDIT model, so the editor
     * never starts without a text row. Models are copied into the list before any view is built,
     * so getCount() inside createEditItem already sees the final size. Each EDIT row takes focus
     * as it is added, so the last text row ends up focused and recorded in focusedIndex.
     */
    public void setDataList(List<RichEditModel> model){
        models.clear();
        if(model == null || model.size() ==0){
            RichEditModel editModel = new RichEditModel(RichEditModel.MODEL_TYPE.EDIT);
            models.add(editModel);
        } else {
            models.addAll(model);
        }

        removeAllViews();
        int index = 0;
        for(RichEditModel item : models){

            switch (item.mType){
                case IMAGE:
                    View image = createImageItem(item);
                    addView(image);
                    break;
                case EDIT:
                    View editview = createEditItem(item, index, true);
                    addView(editview);

                    ItemHolder holder = getHolder(editview);
                    focusedIndex = indexOfChild(editview);
                    holder.editText.setSelection(0);
                    holder.editText.requestFocus();
                    break;
            }

            index++;
        }
    }

    /**
     * The hint appears only on the initial load of a single blank row at index 0. Rows added later
     * through insertModel pass isFirstTime as false and never get the hint. The inflated view has
     * no parent yet, so the caller must add it.
     */
    private View createEditItem(RichEditModel model, int index,boolean isFirstTime){
        View view = LayoutInflater.from(context).inflate(R.layout.rich_editor_item_layout, null);
        ItemHolder holder = getHolder(view);
        holder.imageView.setVisibility(View.GONE);
        holder.editText.setVisibility(View.VISIBLE);
        holder.editText.setText(model.mContent);
        holder.editText.setTextColor(context.getResources().getColor(R.color.care_item_text_color));

        if (isFirstTime && 1 == getCount() && 0 == index && StringUtils.isBlank(model.mContent)) {
            setHint(holder);
        }

        holder.editText.setOnKeyListener(RichEditKeyListener.create(this, view, holder));
        holder.editText.addTextChangedListener(new RichEditTextWatcher(this, model, holder, view, index));
        holder.editText.setOnTouchListener(RichEditTouchListener.create(this, holder, view));
        return view;
    }

    class ItemHolder{
        EditText editText;
        ImageView imageView;
        boolean deleteArmed; //标记下一个退格键是删除的

        public ItemHolder(View itemView){
            imageView = (ImageView) itemView
                    .findViewById(R.id.rich_editor_image_view);
            editText = (EditText) itemView
                    .findViewById(R.id.rich_editor_edit_text);
        }
    }

    /**
     * The DEL check runs on ACTION_DOWN, which reaches an OnKeyListener before the EditText
     * applies the key. The merge or delete runs on ACTION_UP only if the row was armed. With text
     * "a" and the cursor at 1, that press deletes the character without arming, and only a later
     * press at position 0 acts. Returning false lets the EditText still handle every key itself.
     */
    final boolean handleKey(View itemView, ItemHolder holder, View v,
                            int keyCode, KeyEvent event) {
        int index = indexOfChild(itemView);

        if (index != 0) {
            //若非首行，按退格时删除前边的图片，或与前边的文本框合并
            //条件:按退格时，此文本框为空或光标当前位于首位
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DEL) {
                if (holder.editText.getText().length() == 0 || holder.editText.getSelectionStart()==0) {
                    holder.deleteArmed = true;
                }
            }

            if(KeyEvent.ACTION_UP==event.getAction() &&  keyCode==KeyEvent.KEYCODE_DEL){
                if (holder.deleteArmed) {
                    holder.deleteArmed = false;
                    deleteAndMergeAt(index);
                }
            }
        }

        return false;
    }

    /**
     * The row index that insertImages uses as its target, so it has to stay within models' range
     * whenever rows are removed.
     */
    int focusedIndex;

    boolean touchMoved;
    int touchOffset;
    /**
     * Only records where the touch landed: the character offset under the finger and the touched
     * row's index; it also clears touchMoved. Returning false leaves cursor placement and focus to
     * the EditText.
     */
    final boolean handleTouch(ItemHolder holder, View view, View v,
                              MotionEvent event) {
        touchMoved = false;
        touchOffset = holder.editText.getOffsetForPosition(event.getX(),
                event.getY());

        // 设置焦点index，方便获取
        focusedIndex = indexOfChild(view);

        return false;
    }

    /**
     * 若编辑框为空框，则全部删掉，仅留下一个编辑框
     */
    synchronized final void collapseEmptyEdits() {
        // Blankness is read from the EditText views rather than from the models, so it reflects
        // what is on screen.
        int count = models.size();
        if (1 == count) {
            ItemHolder itemHolder = getHolder(getChildAt(0));
            if (StringUtils.isBlank(itemHolder.editText.getText().toString())){
                setHint(itemHolder);
                itemHolder.editText.requestFocus();
            }
            focusedIndex = 0;
        } else if (count > 1) {
            boolean hasBlankLine = false;
            // Any image row, or any text row that is not blank, ends the method with nothing
            // changed. The collapse below runs only when every row is a blank text row. For
            // example, three blank text rows become one row that keeps the first model, with the
            // hint shown and focus on it.
            for (int i=0; i<count; i++) {
                ItemHolder itemHolder = getHolder(getChildAt(i));
                RichEditModel model = models.get(i);
                if (RichEditModel.MODEL_TYPE.EDIT != model.mType) {
                    return ;
                } else if (RichEditModel.MODEL_TYPE.EDIT == model.mType) {
                    if (!StringUtils.isBlank(itemHolder.editText.getText().toString())) {
                        return ;
                    }
                    hasBlankLine = true;
                }
            }

            // Views and models are both cut down to their first entry, so they stay parallel.
            if (hasBlankLine) {
                // 将一个edit留下来，把其他都删掉
                removeViews(1, count-1);

                RichEditModel stub = models.get(0);
                models.clear();
                models.add(stub);
                ItemHolder itemHolder = getHolder(getChildAt(0));
                setHint(itemHolder);
                itemHolder.editText.requestFocus();
                focusedIndex =0;
            }
        }
    }

    private int msgType;

    /**
     * Message types 1, 2 and 9 each pick their own hint string resource, formatted with 2000. Any
     * other type leaves the current hint unchanged.
     */
    private void setHint(ItemHolder itemHolder) {
        switch (msgType) {
            case 1:
                itemHolder.editText.setHint(context.getString(R.string.care_notice_content_hint, 2000));
                break;
            case 2:
                itemHolder.editText.setHint(context.getString(R.string.care_homework_content_hint, 2000));
                break;
            case 9:
                itemHolder.editText.setHint(context.getString(R.string.care_praise_content_hint, 2000));
                break;
        }
    }

    /**
     * 退格删除指定位置，若前一个同为文本框则合并；若为图片则删除一个图片
     */
    synchronized private void deleteAndMergeAt(int index) {
        RichEditModel current = models.get(index);
        if (index > 0) {
            int pre = index-1;
            RichEditModel preModel = models.get(pre);
            // A backspace below an image removes that image's model and view. The current text row
            // slides up into position pre, which becomes the focused index.
            if (RichEditModel.MODEL_TYPE.IMAGE == preModel.mType) {
                models.remove(pre);
                removeViewAt(pre);
                focusedIndex = pre;
                // After this change, or after a merge, the editor may hold only blank text rows,
                // and collapseEmptyEdits reduces them to one.
                collapseEmptyEdits();
            } else if (RichEditModel.MODEL_TYPE.EDIT == preModel.mType) {
                // 合并两个edit
                int offset = preModel.mContent.length();
                // The offset is the previous text's old length, so the cursor lands at the join:
                // "ab" merged with "cd" gives "abcd" with the cursor at 2. The merge is built from
                // the models' mContent, not from the views' text.
                preModel.mContent += current.mContent;
                models.remove(index);
                removeViewAt(index);
                ItemHolder itemHolder = getHolder(getChildAt(pre));
                itemHolder.editText.requestFocus();
                itemHolder.editText.setText(preModel.mContent);
                itemHolder.editText.setSelection(offset);
                focusedIndex = pre;
                collapseEmptyEdits();
            }
        }
    }

    private int getCount(){
        return models.size();
    }

    /**
     * Shows the local file at mImagePath through the universal image loader, with no memory cache,
     * exact-size scaling and EXIF orientation taken into account. A blank path leaves the
     * ImageView empty.
     */
    private View createImageItem(RichEditModel model){
        View view = LayoutInflater.from(context).inflate(R.layout.rich_editor_item_layout, null);

        ItemHolder holder = getHolder(view);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.editText.setVisibility(View.GONE);
        if(!StringUtils.isBlank(model.mImagePath)){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .considerExifParams(true).cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
            ImageLoader.getInstance().displayImage("file://" + model.mImagePath, holder.imageView, options);
        }
        return view;
    }

    /**
     * Returns the holder stored as the view's tag if there is one, otherwise a new holder. In both
     * cases the two view references are looked up again from itemView.
     */
    private ItemHolder getHolder(View itemView){
        ItemHolder holder = (ItemHolder) itemView.getTag();
        if(holder == null){
            holder = new ItemHolder(itemView);
        }
        holder.editText = (EditText) itemView.findViewById(R.id.rich_editor_edit_text);
        holder.imageView = (ImageView) itemView.findViewById(R.id.rich_editor_image_view);
        return holder;
    }

    /**
     * 在指定位置插入一个item
     */
    public void insertModel(int index, RichEditModel model){

        // Adds only the view, so the caller must already have put the matching model at the same
        // index in models. A text row added here takes focus with its cursor at 0.
        switch (model.mType){
            case IMAGE:
                View image = createImageItem(model);
                addView(image,index);
                break;

            case EDIT:
                View editView = createEditItem(model, index, false);
                addView(editView, index);
                ItemHolder holder = getHolder(editView);
                focusedIndex = indexOfChild(editView);
                holder.editText.setSelection(0);
                holder.editText.requestFocus();
                break;
        }
    }

    /**
     * 在光标位置插入图片；若当前焦点不在editText上或光标已在末尾，则追加在最后
     */
    synchronized public void insertImages(List<String> images) {
        // focusedIndex picks the row that receives the pictures, so it must be a valid index into
        // models.
        RichEditModel model = models.get(focusedIndex);

        if (RichEditModel.MODEL_TYPE.EDIT == model.mType) {
            ItemHolder itemHolder = getHolder(getChildAt(focusedIndex));
            int cursor = itemHolder.editText.getSelectionStart();
            String str = itemHolder.editText.getText().toString().trim();
            // The cursor is compared with the trimmed length, so a cursor followed only by
            // whitespace counts as being at the end. In that case the pictures are appended after
            // the last row instead of splitting this one.
            if (cursor < str.length()) {
                //1.将当前edit调整为当前内容
                int index = models.indexOf(model);
                String left = itemHolder.editText.getText().toString()
                        .substring(0, cursor);
                String right = itemHolder.editText.getText().toString()
                        .substring(cursor);
                model.mContent = left;
                itemHolder.editText.setText(left);

                // 步骤:
                //1.将当前edit调整为当前内容
                //2.依次插入图片
                //3.每张图片后插入一个edit，最后一个edit的内容为光标后的文字
                int remaining = images.size();
                // Example: text "hello", cursor at 2, two images. The row keeps "he", and after it
                // come image 1, an empty text row, image 2, and a text row holding "llo". Each
                // model is inserted first, and insertModel then adds its view at the same index.
                for (String path : images) {
                    RichEditModel imageModel = new RichEditModel(
                            RichEditModel.MODEL_TYPE.IMAGE);
                    imageModel.mUID = UUID.randomUUID().toString();
                    imageModel.mImagePath = path;
                    models.add(++index, imageModel);
                    insertModel(index, imageModel);

                    RichEditModel editModel = new RichEditModel(
                            RichEditModel.MODEL_TYPE.EDIT);
                    editModel.mContent = --remaining == 0 ? right : "";
                    models.add(++index, editModel);
                    insertModel(index, editModel);
                }
            } else {
                // When the focused row is the first one, its hint is cleared before pictures are
                // appended after it.
                if (0 == focusedIndex ) {
                    itemHolder.editText.setHint("");
                }
                appendImages(images);
            }
        } else {
            // 是图片

            appendImages(images);
        }
    }

    /**
     * 上传完成结果返回
     */
    synchronized public void setUploadResult(String uid, String remoteUrl, boolean isSuccess) {
        // Marks the first IMAGE model whose mUID equals uid. uid must be non-null, and an unknown
        // uid changes nothing.
        for (RichEditModel model : models) {
            if (RichEditModel.MODEL_TYPE.IMAGE == model.mType) {
                if (uid.equals(model.mUID)) {
                    model.mRemoteUrl = remoteUrl;
                    model.mUploadSuccess = isSuccess;
                    break ;
                }
            }
        }
    }

    /**
     * 追加图片到最后
     */
    private void appendImages(List<String> images) {
        // Each image is added at the end followed by an empty text row, so there is a text row
        // after every appended picture to type into.
        for (String path : images) {
            RichEditModel imageModel = new RichEditModel(
                    RichEditModel.MODEL_TYPE.IMAGE);
            imageModel.mUID = UUID.randomUUID().toString();
            imageModel.mImagePath = path;
            models.add(imageModel);
            insertModel(models.size() - 1, imageModel);

            RichEditModel editModel = new RichEditModel(
                    RichEditModel.MODEL_TYPE.EDIT);
            models.add(editModel);
            insertModel(models.size() - 1, editModel);
        }
    }

    /**
     * 获取当前的图片集合
     */
    public HashMap<String, UploadImgModel> getImgSet() {
        // Each IMAGE model becomes one entry keyed by its mUID, carrying the local path, the
        // remote URL and the upload flag. Text rows are left out.
        HashMap<String, UploadImgModel> result = new HashMap<String, UploadImgModel>();
        for (RichEditModel model : models) {
            if (RichEditModel.MODEL_TYPE.IMAGE == model.mType) {
                UploadImgModel uploadImgModel = new UploadImgModel();
                uploadImgModel.mLocalUid = model.mUID;
                uploadImgModel.mLocalFilePath = model.mImagePath;
                uploadImgModel.mRemoteFilePath = model.mRemoteUrl;
                uploadImgModel.mIsUploaded = model.mUploadSuccess;
                result.put(model.mUID, uploadImgModel);
            }
        }
        return result;
    }

    final String htmlHead = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta name=\"viewport\" content=\"user-scalable=no\">\n" +
            "</head>\n" +
            "<body>\n" +
            "<div id=\"content\">";
    final String htmlFoot = "</div>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 根据当前数据源生成html内容
     */
    public String toHtml(HashMap<String, UploadImgModel> images) {
        StringBuffer content = new StringBuffer();
        for (RichEditModel model : models) {
            if (RichEditModel.MODEL_TYPE.IMAGE == model.mType) {
                // Images are written in model order as full-width img tags using the remote path
                // from images. An image whose mUID has no entry in the map is left out.
                UploadImgModel imgItem = images.get(model.mUID);
                if (null != imgItem) {
                    content.append(MessageFormat.format("<img id=\"{0}\" width=\"100%\" src=\"{1}\" >", model.mUID, imgItem.mRemoteFilePath));
                }
            } else {
                // Text is HTML-escaped before line breaks become <br>, so the added tags stay
                // tags. Example: "a<b", a newline, then "c" gives "a&lt;b<br>c<br>".
                String content_replace=TextUtils.htmlEncode(model.mContent.toString());
                String newLine="(\r\n|\r|\n|\n\r)";
                content_replace=content_replace.replaceAll(newLine,"<br>");

                content.append(content_replace);
                // Every text block ends with a <br>, including an empty one, so consecutive text
                // rows stay on separate lines.
                content.append("<br>");
            }
        }

        return htmlHead + content.toString() + htmlFoot;
    }

    /**
     * 判断当前是否无内容，可用于控制发送按钮
     * 纯空白的编辑框不算有内容
     */
    public boolean hasNoContent() {
        // Returns false at the first image, or at the first text row whose content is not blank.
        // An empty models list counts as no content.
        for (RichEditModel item : models) {
            if (RichEditModel.MODEL_TYPE.IMAGE == item.mType) {
                return false; // 有图片
            } else if (RichEditModel.MODEL_TYPE.EDIT == item.mType) {
                if (!StringUtils.isBlank(item.mContent)) {
                    return false; // 有文字
                }
            }
        }

        return true;
    }

    /**
     * 获取当前文字长度，跟具体样式无关
     */
    synchronized public int getLength() {
        // Sums the raw character lengths of all text rows, whitespace and line breaks included.
        // Images add nothing.
        int count = 0;
        for (RichEditModel item : models) {
            if (RichEditModel.MODEL_TYPE.EDIT == item.mType) {
                count += item.mContent.length();
            }
        }
        return count;
    }

    /**
     * 获取当前焦点所在的editText，没有焦点就返回null
     */
    synchronized public EditText getFocusedEditView() {
        // Maps the focused child back to its model by index and returns its EditText only for a
        // text row. An image row, or no focused child, gives null.
        EditText result = null;
        View focused = super.getFocusedChild();
        if (null != focused) {

            int index = super.indexOfChild(focused);
            if (index >= 0) {
                ItemHolder item = getHolder(focused);
                if (RichEditModel.MODEL_TYPE.EDIT == models.get(index).mType) {
                    result = item.editText;
                }
            }
        }

        return result;
    }

    /**
     * Returns true as soon as CommonUtils.hasInvalidChars reports true for any text row. Image
     * rows are not checked.
     */
    public boolean hasInvalidContent() {
        for (RichEditModel item : models) {
            if (RichEditModel.MODEL_TYPE.EDIT == item.mType
                    && CommonUtils.hasInvalidChars(item.mContent)) {
                return true;
            }
        }
        return false;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * 保存草稿箱
     * @return 草稿文件路径，保存失败或类型未知时返回null
     */
    public String saveDraft(int type) {
        // Each known type writes to its own file name under StorageManager.getDraftPath(), so a
        // new save of the same type overwrites the earlier draft file.
        ObjectOutputStream stream = null;
        String path = null;
        switch (type) {
            case 1:
                path = StorageManager.getDraftPath() +"notice_draft.dat" ;
                break;
            case 2:
                path = StorageManager.getDraftPath() +"homework_draft.dat" ;
                break;
            case 9:
                path = StorageManager.getDraftPath() +"praise_draft.dat" ;
                break;
            default:
                return null;
        }
        try {
            stream = new ObjectOutputStream(new FileOutputStream(path));
            // The whole models list, text and image rows alike, is written with Java
            // serialization. Any exception, including one for a model that is not Serializable,
            // makes the method return null.
            stream.writeObject(this.models);
        } catch (Exception e) {
            path = null;
            e.printStackTrace();
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

}
