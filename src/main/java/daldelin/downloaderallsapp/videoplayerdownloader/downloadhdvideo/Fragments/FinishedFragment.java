/*
 * Lists finished downloads stored in the app database and handles the per-item actions the list
 * adapter reports through FinishedClickInterface: play, share, rename, show the save path, open
 * the page in the browser, and delete. The read and every write run in AsyncTasks off the main
 * thread, and each write task ends by calling getFinishedList, which reloads all rows and replaces
 * the adapter. Views are bound in onCreateView and unbound in onDestroyView. The list callback
 * checks recyclerView for null, so a result that arrives after the view is gone is dropped.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.VideoPlayerActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.FinishedAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient.DatabaseClient;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.FinishedClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.MainActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ViewModels.SharedViewModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.File;
import java.util.List;

public class FinishedFragment extends Fragment implements FinishedClickInterface {

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView; unbinding a
     * second time would throw.
     */
    Unbinder unbinder;
    // View Binding
    @BindView(R.id.recyclerViewFinished)
    RecyclerView recyclerView;
    @BindView(R.id.imageViewFinishedSelectAll)
    ImageView imageViewSelectAll;

    /**
     * Assigned only in clickGoToWebsite, so it stays null until that action first runs.
     */
    private SharedViewModel sharedViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finished, container, false);
        // Binding must happen before getFinishedList(), because the result is applied to
        // recyclerView and imageViewSelectAll.
        unbinder = ButterKnife.bind(this, view);
        // Get all items
        getFinishedList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView and imageViewSelectAll to null, which the list task checks
        // before touching them.
        unbinder.unbind();
    }

    /**
     * The popup is anchored to the select-all icon. Only action_delete_all does anything, and it
     * asks for confirmation before deleting.
     */
    @OnClick(R.id.imageViewFinishedSelectAll)
    public void onViewClicked() {
        // Create the object of PopupMenu and pass the activity as the Context and pass the view as Anchor
        PopupMenu popup = new PopupMenu(getActivity(), imageViewSelectAll);

        // Inflate the menu resource file.
        popup.getMenuInflater().inflate(R.menu.menu_finished_all, popup.getMenu());

        // Set the menu item click listener.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete_all) {
                    // Show a dialog for confirmation
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setMessage(getString(R.string.ALERT_DIALOG_DELETE_ALL_FINISHED));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismiss the dialog
                                    dialog.dismiss();
                                    // Delete all entries
                                    deleteAllModel();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.CANCEL),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismiss the dialog
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
                // Returns true for any item, so every menu click counts as handled, even one that
                // does nothing.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void clickGlobal(FinishedModel finishedModel, int position) {
        // The player is given the local save path, not the source URL, under the extra key "url".
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("url", finishedModel.getSavepath());
        startActivity(intent);
    }

    @Override
    public void clickShare(FinishedModel finishedModel, int position) {
        // Create intent, add url, and start
        Intent intent = new Intent();
        // Shares the source URL as plain text; the intent is started directly, not through
        // Intent.createChooser, so the system resolves the receiving app itself.
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, finishedModel.getUrl());
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Builds a single-line rename field prefilled with the current title. Because
     * select-all-on-focus is set, typing replaces the whole title at once.
     */
    @Override
    public void clickRename(final FinishedModel finishedModel, int position) {
        // Initiate a dialog to rename the title
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.RENAME));
        // Define EditText
        final EditText editText = new EditText(getActivity());
        // Set the maximum to be one line
        editText.setLines(1);
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        // Add edit text to the builder
        builder.setView(editText);
        editText.setText(finishedModel.getTitle());
        // Make sure to select all
        editText.setSelectAllOnFocus(true);
        editText.requestFocus();
        // Add the buttons and show the dialog
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            // The field's text is passed on as typed, with no trimming or empty check, and the
            // dialog closes itself after the positive click.
            public void onClick(DialogInterface dialog, int which) {
                // Update the table with the rename
                updateRename(finishedModel, editText.getText().toString());
            }
        });
        builder.setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The view model is scoped to the activity, so any fragment in the same activity that asks for
     * SharedViewModel gets this instance and can read the selected model. The cast needs the
     * hosting context to be MainActivity; any other host throws ClassCastException.
     */
    @Override
    public void clickGoToWebsite(FinishedModel finishedModel, int position) {
        // Define shared view model
        sharedViewModel = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);
        // Go to browse and set url
        sharedViewModel.select(finishedModel);
        // Switch to the browser
        ((MainActivity)getContext()).showBrowser();
    }

    @Override
    public void clickDownloadLocation(FinishedModel finishedModel, int position) {
        // Create the dialog that will show the download location
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.DOWNLOAD_LOCATION));
        // Add the text view
        final TextView textView = new TextView(getActivity());
        // Padding is in raw pixels, 60 on the left only, so the inset looks different on screens
        // of different density.
        textView.setPadding(60, 0, 0, 0);
        builder.setView(textView);
        textView.setText(finishedModel.getSavepath());
        // Add an OK button
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Add a Copy button
        builder.setNegativeButton(getString(R.string.COPY), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies the shown save path, although the clip label says url, then confirms with
                // a short toast.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url", textView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), getString(R.string.COPIED), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Deletes only after the user confirms. OK removes both the row and the file on disk; Cancel
     * just closes the dialog.
     */
    @Override
    public void clickDelete(final FinishedModel finishedModel, int position) {
        // Show a dialog for confirmation
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(getString(R.string.ALERT_DIALOG_DELETE_ONE_FINISHED));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dismiss the dialog
                    dialog.dismiss();
                    // Delete this entry and its file
                    deleteModel(finishedModel);
                }
            });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.CANCEL),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dismiss the dialog
                    dialog.dismiss();
                }
            });
        alertDialog.show();
    }

    /**
     * Reads every row through the DAO's getAllByLastAdded on a background thread. It then builds a
     * new adapter and a vertical layout manager each time instead of updating the old ones. It is
     * called from onCreateView and at the end of every write task.
     */
    public void getFinishedList() {
        class GetFinishedList extends AsyncTask<Void, Void, List<FinishedModel>> {
            @Override
            protected List<FinishedModel> doInBackground(Void... voids) {
                // getActivity returns null once the fragment is detached; returning null then
                // makes onPostExecute do nothing.
                if (getActivity() != null) {
                    try {
                        return DatabaseClient
                                .getInstance(getActivity().getApplicationContext())
                                .getAppDatabase()
                                .finishedDao()
                                .getAllByLastAdded();
                    } catch (NullPointerException e) {
                        // A NullPointerException anywhere in the lookup chain is logged and
                        // handled the same way as a detached fragment.
                        e.printStackTrace();
                        return null;
                    }
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<FinishedModel> finishedModels) {
                super.onPostExecute(finishedModels);
                if (finishedModels != null) {
                    FinishedAdapter adapter = new FinishedAdapter(finishedModels, FinishedFragment.this, getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    // recyclerView is null after onDestroyView has unbound it, so a load that
                    // finishes late is discarded.
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        // Zero rows hides the select-all icon with GONE, which frees its layout
                        // space; one or more rows shows it again.
                        if (finishedModels.size() == 0) {
                            imageViewSelectAll.setVisibility(View.GONE);
                        } else {
                            imageViewSelectAll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // Execute the async task
        new GetFinishedList().execute();
    }

    /**
     * Sets the new title on the passed model itself before the update, so that object already
     * holds the new title before the list reloads.
     */
    public void updateRename(final FinishedModel finishedModel, final String title) {
        class UpdateTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                finishedModel.setTitle(title);
                DatabaseClient.getInstance(getActivity().getApplicationContext())
                    .getAppDatabase()
                    .finishedDao()
                    .update(finishedModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getFinishedList();
            }
        }
        new UpdateTask().execute();
    }

    /**
     * Removes the database row first, then the file at the saved path; the list reloads afterwards
     * on the main thread.
     */
    public void deleteModel(final FinishedModel finishedModel) {
        class DeleteModel extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(getActivity().getApplicationContext())
                    .getAppDatabase()
                    .finishedDao()
                    .delete(finishedModel);
                // Delete the real file
                String savepath = finishedModel.getSavepath();
                // Create the file object and delete it; savepath is the file's full path
                File file = new File(savepath);
                // File.delete reports failure only through its return value, which is unused here,
                // so the row is gone either way.
                file.delete();
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getFinishedList();
            }
        }
        new DeleteModel().execute();
    }

    /**
     * Clears the table only; unlike deleteModel, it leaves the downloaded files on disk.
     */
    public void deleteAllModel() {
        class DeleteAllModel extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(getActivity().getApplicationContext())
                    .getAppDatabase()
                    .finishedDao()
                    .deleteAll();
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getFinishedList();
            }
        }
        new DeleteAllModel().execute();
    }
}
