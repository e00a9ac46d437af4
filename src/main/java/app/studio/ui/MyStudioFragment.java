/*
 * Shows the user's sounds, loaded by an AudioLoadTask, and lets the user play, pick, search,
 * select and act on them. The host MyStudio activity's pick mode decides what a tap does: 1 hands
 * the tapped sound to onSoundPicked, 2 toggles a multi-selection capped by canSelectMore, and any
 * other value plays the sound on tap and opens a contextual action mode on long press for sharing
 * or deleting in bulk. Loads start in onStart and after a rename, are cancelled before each new
 * load and in onDestroyView, and their callbacks fill the StudioMusicAdapter and refresh the empty
 * view and search item. Deletes run one at a time from pendingDeletes, pausing for a system
 * consent screen when storage access must be granted and resuming in onActivityResult.
 */
package app.studio.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.activity.MyStudio;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.provider.WtfFileProvider;
import com.ralroza.mp3editor.utils.AppHelper;
import com.ralroza.mp3editor.utils.AudioLoadTask;
import com.ralroza.mp3editor.utils.AudioLoadType;
import com.ralroza.mp3editor.utils.PlayerIntentBuilder;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.google.android.material.snackbar.Snackbar;

import app.music.adapter.RenameFileDialog;
import app.music.adapter.StudioMusicAdapter;

import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;
import app.listener.OnItemMoreClickListener;
import listener.OnDataChangedListener;

import storage.StoragePaths;

import java.util.stream.Stream;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple music list
 */
public class MyStudioFragment extends Fragment
        implements MenuItem.OnActionExpandListener,
        SearchView.OnQueryTextListener,
        OnItemClickListener<SoundDetail>,
        OnItemLongClickListener<SoundDetail>,
        OnItemMoreClickListener,
        OnDataChangedListener<List<SoundDetail>>,
        ActionMode.Callback {

    /**
     * Assigned in onCreateView; loadSounds and the load callbacks write to these views, so they
     * rely on running after the view exists, as onStart does.
     */
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    /**
     * Both assigned in onCreateOptionsMenu and null until the menu is built, which is why
     * updateEmptyState and collapseSearch check searchItem before using it.
     */
    public MenuItem searchItem, premiumItem;
    public SearchView searchView;
    /**
     * Created in onViewCreated; holds both the shown list and the selection state that the action
     * mode and multi-pick read back.
     */
    public StudioMusicAdapter soundAdapter;
    /**
     * Assigned in onAttach by casting the context, so this fragment can only be attached to a
     * MyStudio activity; any other host throws ClassCastException.
     */
    public MyStudio activity;
    /**
     * Passed to SoundUtils.getExtensions; 0 loads with AudioLoadType.ALL through onLoadedSounds,
     * any other value with SINGLE through onLoadedSingle.
     */
    public int loadMode;
    /**
     * The running load, or null once it has finished or been cancelled; kept so a new load or the
     * view teardown can cancel it.
     */
    public AsyncTask loadTask;
    /**
     * Non-null only while the contextual mode started by a long press is showing; onItemClick uses
     * it to choose between playing and toggling selection.
     */
    public ActionMode actionMode;
    /**
     * Bound to the looper of the thread that creates the fragment; used only for the delayed check
     * once the delete queue is empty.
     */
    public final Handler handler = new Handler();

    public MyStudioFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate reads "load_mode" back from the arguments and overwrites the field, so the Bundle
     * value is the one in force once the fragment is created.
     */
    public static MyStudioFragment newInstance(int mode) {
        MyStudioFragment fragment = new MyStudioFragment();
        fragment.setLoadMode(mode);
        // Kept in the arguments too, so a fragment that the system recreates loads the same sounds.
        Bundle args = new Bundle();
        args.putInt("load_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    /**
     * Shows only the progress bar and cancels any earlier load first, then picks the extensions:
     * multi-pick mode always uses SoundUtils.multiPickExtensions, otherwise an EXTRA_EXTENSIONS
     * array on the activity's intent replaces the mode's default list.
     */
    private void loadSounds() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        cancelLoad();
        String[] extensions = SoundUtils.getExtensions(loadMode);
        // 2: multi picker
        if (activity.getPickMode() == 2) {
            extensions = SoundUtils.multiPickExtensions;
        } else if (activity.getIntent().getStringArrayExtra(MyStudio.EXTRA_EXTENSIONS) != null) {
            extensions = activity.getIntent().getStringArrayExtra(MyStudio.EXTRA_EXTENSIONS);
        }
        // The AsyncTask returned by execute is stored so cancelLoad can stop it.
        if (loadMode == 0) {
            loadTask = new AudioLoadTask(activity, loadMode, extensions, this::onLoadedSounds).execute(AudioLoadType.ALL);
        } else {
            loadTask = new AudioLoadTask(activity, loadMode, extensions, this::onLoadedSingle).execute(AudioLoadType.SINGLE);
        }
    }

    @Override
    public void onItemClick(View view, SoundDetail item) {
        switch (activity.getPickMode()) {
            // single picker
            case 1:
                collapseSearch();
                activity.onSoundPicked(item);
                break;
            // multi picker
            case 2:
                toggleMultiSelect(item);
                break;
            default:
                if (actionMode == null) {
                    startActivity(new PlayerIntentBuilder(item).build());
                } else {
                    toggleSelection(item);
                }
                break;
        }
    }

    /**
     * Selecting a new item needs activity.canSelectMore(), but an already selected item can always
     * be unselected; with the cap reached, tapping a selected item unselects it while tapping an
     * unselected one does nothing.
     */
    public final void toggleMultiSelect(SoundDetail item) {
        if (soundAdapter.isItemSelected(item) || activity.canSelectMore())
            soundAdapter.toggleSelection(item);
    }

    @Override
    public boolean onItemLongClick(View view, SoundDetail item) {
        switch (activity.getPickMode()) {
            // single picker
            case 1:
                activity.onSoundPicked(item);
                break;
            // multi picker
            case 2:
                toggleMultiSelect(item);
                break;
            default:
                if (actionMode == null) {
                    actionMode = activity.startSupportActionMode(this);
                }
                toggleSelection(item);
                break;
        }
        return true;
    }

    private void toggleSelection(SoundDetail item) {
        soundAdapter.toggleSelection(item);
        updateActionTitle();
    }

    /**
     * The title is the selection count, e.g. "3" after three items are chosen; nothing happens
     * without an action mode, as in multi-pick mode.
     */
    private void updateActionTitle() {
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(soundAdapter.getSelectedItems().size()));
        }
    }

    @Override
    public void onMoreClick(View anchorView, SoundDetail item) {
        PopupMenu popupMenu = new PopupMenu(activity, anchorView);
        popupMenu.inflate(R.menu.my_studio_popup);
        int color = ContextCompat.getColor(activity, R.color.colorPrimary);
        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            popupMenu.getMenu().getItem(i).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // Force the popup to show item icons
        try {
            for (Field field : PopupMenu.class.getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> clazz = Class.forName(menuPopupHelper.getClass().getName());
                    Method method = clazz.getMethod("setForceShowIcon", boolean.class);
                    method.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> onPopupItemClicked(item, menuItem));
        popupMenu.show();
    }

    /**
     * Each handled action returns true; any other id falls through to false.
     */
    private boolean onPopupItemClicked(SoundDetail item, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_detail:
                // The size comes from File.length(), which is 0 for a file that no longer exists,
                // and the path is shown in StoragePaths' display form rather than as stored.
                String msg = getString(R.string.title) + ": " + item.getTitle() + "\n"
                        + getString(R.string.size) + ": "
                        + Formatter.formatFileSize(activity, new File(item.getPath()).length())
                        + "\n"
                        + getString(R.string.path) + ": "
                        + StoragePaths.getDisplayPath(activity, item.getPath())
                        + "\n";
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.detail)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return true;
            case R.id.action_set_ringtone:
                // With write access the ringtone is set at once; on API 23 and later without it,
                // the system write-settings screen for this package opens in a new task after
                // AppHelper.beforeExternalLaunch, and the ringtone is not set on this path, so the
                // user picks the action again after granting. Below 23 the activity requests the
                // permission and setRingtone runs from its callback.
                if (canWriteSettings()) {
                    setRingtone(item);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppHelper.beforeExternalLaunch();
                    requireContext().startActivity(intent);
                } else {
                    ((MyStudio) requireActivity())
                            .requestWriteSettings(() -> {
                                setRingtone(item);
                                return null;
                            });
                }
                return true;
            case R.id.action_share:
                // Each share is reported to the activity's shareTracker after the share is
                // started.
                WtfFileProvider.shareSound(activity, item);
                activity.shareTracker.onShared();
                return true;
            case R.id.action_rename:
                // The dialog gets the parent folder and the extension from the last '.' on, e.g.
                // "song.mp3" gives ".mp3"; the callback's first value is used as the full new
                // path.
                File file = new File(item.getPath());
                String fileName = file.getName();
                new RenameFileDialog(activity, file.getParent(), fileName.substring(fileName.lastIndexOf('.')))
                        .setDefaultName(fileName)
                        .allowOriginalName()
                        .setShowOptions(false)
                        .setCallback(values -> renameSound(file, values[0]))
                        .show();
                return true;
            case R.id.action_delete:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.confirm)
                        .setMessage(R.string.msg_confirm_delete_item)
                        .setPositiveButton(R.string.yes, (dialog, which) -> confirmDelete(item, dialog, which))
                        .setNegativeButton(R.string.no, null)
                        .show();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * On success both the old and the new path are scanned so the media store sees the removal and
     * the new file, then the list reloads; on failure a Snackbar reports it and the list is left
     * as is.
     */
    private void renameSound(File file, String path) {
        if (file.renameTo(new File(path))) {
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath(), path}, null, null);
            loadSounds();
        } else {
            Snackbar.make(recyclerView, R.string.msg_rename_failed, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog and button arguments are not used; only the item is passed on.
     */
    private void confirmDelete(SoundDetail item, DialogInterface dialog, int which) {
        deleteSingle(item);
    }

    /**
     * Currently selected sounds
     *
     * @return List, empty if the adapter is not created yet
     */
    public List<SoundDetail> getSelectedList() {
        return soundAdapter == null ? Collections.emptyList() : soundAdapter.getSelectedItems();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            setLoadMode(getArguments().getInt("load_mode"));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        searchItem = menu.findItem(R.id.action_search);
        premiumItem = menu.findItem(R.id.action_premium_purchase);
        boolean premium = AppHelper.isPremium();
        // The purchase item shows only for a non-premium user whose current activity title equals
        // one of these category names, e.g. the text of R.string.speed; names are resolved with
        // requireContext, so this must run while attached.
        boolean categoryShown = Stream.of(R.string.all, R.string.speed, R.string.volume,
                R.string.compressed, R.string.tagged, R.string.reversed, R.string.split, R.string.omit,
                R.string.video_to_audio, R.string.muted, R.string.mixed, R.string.faded, R.string.pitch)
                .map(i -> getStringRes(this, i))
                .anyMatch(s -> isCurrentQuery(this, s));
        if (categoryShown && !premium) {
            premiumItem.setVisible(true);
        } else {
            premiumItem.setVisible(false);
        }
        // A max width of Integer.MAX_VALUE lets the expanded search fill the toolbar. The search
        // item is hidden for an empty list; if the adapter is not created yet, updateEmptyState
        // sets it once a load finishes.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchItem.setOnActionExpandListener(this);
        if (soundAdapter != null)
            searchItem.setVisible(!soundAdapter.isEmpty());
    }

    /**
     * Compares with getQuery, which returns the activity's current title, not the search text.
     */
    private static boolean isCurrentQuery(MyStudioFragment fragment, String query) {
        return query.equals(fragment.getQuery());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Opens the purchase flow with "unlock_pro_menu" as its source tag.
            case R.id.action_premium_purchase:
                AppHelper.openPurchase(requireActivity(), "unlock_pro_menu");
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        //Do search
        soundAdapter.filter(s.trim());
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        searchView.setOnQueryTextListener(this);
        activity.onSearchExpanded();
        soundAdapter.filter(null);
        emptyView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        searchView.setOnQueryTextListener(null);
        activity.onSearchCollapsed();
        soundAdapter.resetFilter();
        updateEmptyState();
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        soundAdapter = new StudioMusicAdapter(activity);
        soundAdapter.setClickListener(this);
        soundAdapter.setLongClickListener(this);
        soundAdapter.setMoreClickListener(this);
        soundAdapter.setShowMore(activity.getPickMode() != 1
                && activity.getPickMode() != 2);
        soundAdapter.setSelectionMode(activity.getPickMode() == 2);
        recyclerView.setAdapter(soundAdapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyStudio) context;
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_studio, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.rv_my_studio_list);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSounds();
    }

    @Override
    public void onStop() {
        // Collapsing on stop means a restarted fragment begins with the full, unfiltered list.
        collapseSearch();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the options menu so the purchase item follows the current title and premium
        // state.
        ActivityCompat.invalidateOptionsMenu(requireActivity());
    }

    @Override
    public void onDestroyView() {
        cancelLoad();
        super.onDestroyView();
    }

    /**
     * Cancels with interruption only if not already cancelled, and always clears the field so a
     * second call does nothing.
     */
    public final void cancelLoad() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    /**
     * Hides the progress bar, replaces the items, recomputes the empty state and clears loadTask
     * since the load is over.
     */
    private void onLoadedSounds(List<SoundDetail> items) {
        progressBar.setVisibility(View.GONE);
        soundAdapter.setItems(items);
        updateEmptyState();
        loadTask = null;
    }

    private void onLoadedSingle(List<SoundDetail> items) {
        progressBar.setVisibility(View.GONE);
        soundAdapter.setItems(items);
        updateEmptyState();
        loadTask = null;
    }

    /**
     * An empty list hides the list and search item and shows the empty text; a non-empty one does
     * the reverse.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility(soundAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(soundAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchItem != null)
            searchItem.setVisible(!soundAdapter.isEmpty());
    }

    @Override
    public void onDataChanged(List<SoundDetail> items) {
        progressBar.setVisibility(View.GONE);
        soundAdapter.setItems(items);
        updateEmptyState();
        loadTask = null;
        if (activity.getPendingSound() != null) {
            if (items.contains(activity.getPendingSound()))
                startActivity(new PlayerIntentBuilder(activity.getPendingSound()).build());
            activity.setPendingSound(null);
        }
    }

    /**
     * Replaces anything still queued with just this item.
     */
    public final void deleteSingle(SoundDetail item) {
        pendingDeletes.clear();
        pendingDeletes.add(item);
        deletePending();
    }

    /**
     * Processed from index 0; shared by single and bulk deletes and kept across the consent round
     * trip so onActivityResult can resume it.
     */
    public final List<SoundDetail> pendingDeletes = new ArrayList<>();

    /**
     * Deletes the head of the queue, removes it and calls itself until the queue is empty, e.g.
     * three items give three deletes, then the empty branch. On an empty queue it posts a check
     * one second later and returns.
     */
    public final void deletePending() {
        if (pendingDeletes.size() == 0) {
            handler.postDelayed(() -> {
                if (isAdded() && !isDetached()) {
                    isRemoving();
                }
            }, 1000);
            return;
        }
        SoundDetail detail = pendingDeletes.get(0);
        boolean success = false;
        try {
            // success stays false when deleteSound returns false or throws anything that is not
            // handled below; in both cases the item leaves the queue but stays in the adapter.
            success = SoundUtils.deleteSound(activity, detail);
        } catch (Exception e) {
            // Ask the user for access, then retry in onActivityResult
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                RecoverableSecurityException exception = (RecoverableSecurityException) e;
                PendingIntent pendingIntent = exception.getUserAction().getActionIntent();
                IntentSender sender = pendingIntent.getIntentSender();
                try {
                    Bundle options = null;
                    // From UPSIDE_DOWN_CAKE on, the options explicitly allow the PendingIntent to
                    // start its activity from the background; earlier versions pass null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ActivityOptions activityOptions = ActivityOptions.makeBasic();
                        activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                        options = activityOptions.toBundle();
                    }
                    startIntentSenderForResult(sender, 13, null, 0, 0, 0, options);
                } catch (IntentSender.SendIntentException sendIntentException) {
                }
                return;
            }
        }
        // Removing the head before recursing makes each call work on a shorter queue, so the
        // recursion ends; its depth equals the number of items.
        pendingDeletes.remove(0);
        if (success) {
            soundAdapter.removeItem(detail);
            updateEmptyState();
        }
        deletePending();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK resumes the queue; on cancel or denial it is left as is until the next
        // deleteSingle or deleteList clears it.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                deletePending();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A held WRITE_SETTINGS permission counts first; otherwise on M and later the
     * Settings.System.canWrite check decides, and below M the result is false.
     */
    public boolean canWriteSettings() {
        if (AppHelper.hasPermission(requireContext(), Manifest.permission.WRITE_SETTINGS)) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(requireContext());
        }
        return false;
    }

    public void setRingtone(SoundDetail item) {
        // Returns early once the view is gone, since the Snackbars need recyclerView. The file is
        // prepared, then the default ringtone is set to its provider URI; any exception's message
        // is shown instead.
        if (recyclerView == null) return;
        try {
            SoundUtils.prepareRingtone(activity, item);
            RingtoneManager.setActualDefaultRingtoneUri(activity,
                    RingtoneManager.TYPE_RINGTONE, WtfFileProvider.getUri(activity, item));
            Snackbar.make(recyclerView, R.string.msg_change_ringtone_successful, Snackbar.LENGTH_SHORT).show();
            AppHelper.showPostActionPrompt((AppCompatActivity) requireActivity(), 300, null);
        } catch (Exception e) {
            Snackbar.make(recyclerView, e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        soundAdapter.setSelectionMode(true);
        soundAdapter.setShowMore(false);
        mode.getMenuInflater().inflate(R.menu.my_studio_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Tints the delete and share icons white each time the mode is prepared.
        menu.findItem(R.id.action_delete).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        menu.findItem(R.id.action_share).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                soundAdapter.toggleSelectAll();
                updateActionTitle();
                return true;
            case R.id.action_share:
                if (!soundAdapter.getSelectedItems().isEmpty()) {
                    WtfFileProvider.shareSounds(activity, soundAdapter.getSelectedItems());
                    activity.shareTracker.onShared();
                    mode.finish();
                }
                return true;
            case R.id.action_delete:
                if (!soundAdapter.getSelectedItems().isEmpty()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.confirm)
                            .setMessage(R.string.msg_confirm_delete_items)
                            .setPositiveButton(R.string.yes, (dialog, which) -> confirmDeleteSelected(mode, dialog, which))
                            .setNegativeButton(R.string.no, null)
                            .show();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * deleteList copies the selection into pendingDeletes before finish() runs, which matters
     * because onDestroyActionMode clears every selection.
     */
    private void confirmDeleteSelected(ActionMode actionMode, DialogInterface dialog, int which) {
        deleteList(soundAdapter.getSelectedItems());
        actionMode.finish();
    }

    public final void deleteList(List<SoundDetail> selectedItems) {
        pendingDeletes.clear();
        pendingDeletes.addAll(selectedItems);
        deletePending();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the mode makes taps play sounds again.
        actionMode = null;
        soundAdapter.setSelectionMode(false);
        soundAdapter.setShowMore(true);
        soundAdapter.setAllSelected(false);
    }

    private void collapseSearch() {
        // searchItem is null before the menu is built, so there is nothing to collapse then.
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }

    /**
     * Used as the category name that onCreateOptionsMenu matches against.
     */
    public final String getQuery() {
        return activity.getCurrentTitle();
    }

    /**
     * Resolves a string resource through the fragment's context for the category stream.
     */
    private static String getStringRes(MyStudioFragment fragment, Integer res) {
        return fragment.getStringById(res);
    }

    private String getStringById(Integer res) {
        return requireContext().getString(res);
    }
}
