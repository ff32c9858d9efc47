/*
 * Shows the explorer's files through a detail, list or thumbnail adapter and drives the open,
 * rename, delete, select-all and clear buttons from the current selection. Explorer change
 * callbacks and help-request changes are posted to the handler, so adapter refreshes, deselections
 * and background updates run there. onResume registers the explorer and session listeners and
 * onPause removes them, so they are attached only while the fragment is resumed. Sorting goes
 * through sortOptions: its row position picks the field and that row's answer (1 or 2) picks the
 * direction, both for taps and for the state saved and restored across recreation. Deleting is
 * split between deleteFiles, which remembers the selection and opens a confirmation dialog, and
 * onActivityResult, which deletes on OK.
 */
package app.connected;

import app.fragment.BroadcastReceivingFragment;
import app.fragment.PresetViewFragment;
import app.group.FileRenameFragment;
import app.group.InfoFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.model.FileDetailAdapter;
import app.model.FileListAdapter;
import app.model.FileThumbnailAdapter;
import app.model.HandlerAdapter;
import adapters.MultipleChoiceAdapter;
import app.res.constants.ActionType;
import app.res.constants.ColorRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.ActivityUtils;
import app.util.BundleUtils;
import app.util.FileOpener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.FileExplorer;
import com.zalmetix.decatur.object.FileExplorerFile;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the explorer's files with open, rename, delete-after-confirmation, select-all, clear and
 * sort actions. The background follows the session's help-request state.
 */
public class FileExplorerFragment extends PresetViewFragment implements ControlSession.HelpRequestListenable {
   /**
    * Current file adapter; getSelectionAdapter creates it on first use, and every setViewType call
    * replaces it.
    */
   private HandlerAdapter adapter;

   /**
    * The session found at the last onResume, kept so that onPause removes the help listener from
    * that same session.
    */
   private ControlSession session;
   /**
    * Assigned only in setViewType, from the service; every lookup of a file by index goes through
    * it.
    */
   private FileExplorer explorer;

   /**
    * Options item created in onCreateActionBar; createTopBar tags it with the sort panel and
    * onCreateActionBarView reads its checkable, so both need it to exist first.
    */
   protected ActionItem actionItem ;

   /**
    * Row position is the sort field (0 name, 1 modified, 2 size) and each row's answer is the
    * direction, 1 ascending or 2 descending.
    */
   private MultipleChoiceAdapter sortOptions ;

   private TextView titleView ;
   private TextView sizeView ;
   private TextView dateView ;
   private View openButton ;
   private View renameButton ;
   private View deleteButton ;
   private View selectAllButton ;
   private View clearButton ;
   /**
    * Footer inflated in createContentView; only the small view shows it.
    */
   private View sortPanel ;

   /**
    * Action bar section view whose background updateBackground switches with the help-request
    * state.
    */
   protected View backgroundView ;
   protected Checkable selectAllBox ;

   /**
    * Replaces the file adapter, keeping the current selection.
    *
    * @param type 2 for the detailed view, 0 for the list view, anything else for thumbnails
    */
   @Override
   public void setViewType( final int type ) {
      // The explorer is fetched again before the adapter is built, so the new adapter reads the
      // service's current explorer.
      this.explorer = NativeService.getInstance().getFileExplorer();

      // Holding the fragment's lock keeps the read of the old selection and the swap to the new
      // adapter together, so two concurrent setViewType calls cannot interleave them.
      synchronized(FileExplorerFragment.this) {
         int[] selectedIds = null ;

         // The selection is read from the old adapter before it is dropped, so switching from list
         // to thumbnails with ids 3 and 7 selected selects 3 and 7 again in the new adapter.
         if( adapter != null ) {
            selectedIds = adapter.getSelectedIds();
         }

         if( type == 2 ) {
            adapter = new FileDetailAdapter( handler, getActivity(), explorer );
         } else if( type == 0 ) {
            adapter = new FileListAdapter( handler, getActivity(), explorer );
         } else {
            adapter = new FileThumbnailAdapter( handler, getActivity(), explorer );
         }

         bindAdapter();

         // A missing or empty selection leaves the new adapter with nothing selected.
         if( selectedIds!= null && selectedIds.length > 0 ) {
            adapter.select( selectedIds );
         }
      }
   }

   @Override
   public void applyDefaults() {
      // The default is the large layout, which hides the sort footer.
      selectLargeView();
   }

   @Override
   protected void selectLargeView() {
      super.selectLargeView();
      sortPanel.setVisibility( View.GONE );
      gridView.setNumColumns( GridView.AUTO_FIT );
   }

   @Override
   protected void selectSmallView() {
      super.selectSmallView();

      // Only the small view shows the sort footer and uses one column; the large and medium views
      // hide it and let the grid fit as many columns as the width allows.
      sortPanel.setVisibility( View.VISIBLE );
      gridView.setNumColumns( 1 );
   }

   @Override
   protected void selectMediumView() {
      super.selectMediumView();

      sortPanel.setVisibility( View.GONE );
      gridView.setNumColumns( GridView.AUTO_FIT );
   }

   @Override
   public void onStart() {
      super.onStart();

      // must have a valid student object
      if( NativeService.getInstance() == null || NativeService.getInstance().getStudent() == null ) {
         Log.e( "FileExplorerFragment", "No Student Object Set" );
         getActivity().finish();
      }
   }

   /**
    * Invoked when a request to save the state of the application is invoked.
    *
    * @param outState the bundle to write to.
    */
   @Override
   public void onSaveInstanceState( final Bundle outState ) {
      super.onSaveInstanceState( outState );
      // Nothing is saved while sortOptions does not exist yet.
      if( sortOptions != null ) {
         // The row position (the sort field) is saved first, and then the ascending flag;
         // createContentView reads the same two values back.
         BundleUtils.putIntValue( outState, sortOptions.getSelectedPosition() );
         // 1 marks ascending order
         BundleUtils.putBooleanValue( outState, sortOptions.getSelectedIndex( sortOptions.getSelectedPosition()) == 1 );
      }
   }

   @Override
   public void onResume() {
      super.onResume();

      // The session is read again at each resume, and its current help state is applied at once so
      // the background is right without waiting for a change callback.
      session = NativeService.getActiveSession();
      if( session != null ) {
         session.addHelpRequestListener( this );
         onHelpRequestChange( session.isRequestingHelp() );
      }

      // explorer is assigned only in setViewType, so this listener is added only once an adapter
      // has been built.
      if( explorer!= null ) {
         explorer.addFileExplorerListener( explorerListener );
      }

      // Calling getSelectionAdapter here builds the detailed adapter if none exists yet, which
      // also assigns explorer.
      if( getSelectionAdapter() != null ) {
          getSelectionAdapter().notifyDataSetChanged();
          getSelectionAdapter().removeStaleSelections();
      }
   }

   @Override
   public void onPause() {
      super.onPause();

      // Removes the same listeners that onResume added.
      if( explorer != null ) {
         explorer.removeFileExplorerListener( explorerListener );
      }
      if( session != null ) {
         session.removeHelpRequestListener( this );
      }
   }

   @Override
   protected View createContentView( final LayoutInflater inflater, final Bundle savedInstanceState ) {
      final View v = super.createContentView( inflater, savedInstanceState );
      titleView = v.findViewById( IdRes.TITLE );
      sizeView = v.findViewById( IdRes.SIZE );
      dateView = v.findViewById( IdRes.DATE );

      // The sort panel is inflated without a parent and added as a footer; the large, medium and
      // small view methods toggle its visibility.
      sortPanel = inflater.inflate( LayoutRes.SORT_PANEL, null );
      addFooterView( sortPanel );

      openButton = v.findViewById( IdRes.OPEN );
      // Rename and delete are bound to the views with the SEND and MOVE ids.
      renameButton = v.findViewById( IdRes.SEND );
      deleteButton = v.findViewById( IdRes.MOVE );
      selectAllButton = v.findViewById( IdRes.SELECT_ALL );
      clearButton = v.findViewById( IdRes.CLEAR );

      openButton.setOnClickListener(this::openFile);
      renameButton.setOnClickListener(this::renameFile);
      deleteButton.setOnClickListener(this::deleteFiles);
      clearButton.setOnClickListener(this::clearSelection);
      selectAllButton.setOnClickListener(this::selectAll);

      // set up default modes; 1 is ascending, 2 is descending
      if( savedInstanceState != null ) {
         // sortOptions must already exist here, so onCreateActionBar has to run before this
         // method. The saved row is restored, and the saved ascending flag maps to answer 1,
         // otherwise 2; saved position 2 with false selects size, descending.
         sortOptions.selectAnswer( BundleUtils.getIntValue(savedInstanceState), BundleUtils.getBooleanValue( savedInstanceState)? 1 : 2 );

         // update the visibility of the buttons
         if( getSelectionAdapter().getSelectedItems().size() > 0 ) {
            clearButton.setVisibility( View.VISIBLE );
         }
         // Select-all is hidden only when every item is selected, as with 4 of 4; with 3 of 4 it
         // stays visible.
         if( getSelectionAdapter().getSelectedItems().size() == getSelectionAdapter().getCount() ) {
            selectAllButton.setVisibility( View.GONE );
         } else {
            selectAllButton.setVisibility( View.VISIBLE );
         }

      } else {
         // Without saved state, sorting starts on name, ascending.
         sortOptions.selectAnswer( 0, 1 );
      }

      return v;
   }

   /**
    * Inflate the view used for displaying secondary items at the very top of each screen's content.
    *
    * @param inflater the {@link LayoutInflater} used for expanding XML to a {@link View}.
    * @param savedState the bundle containing the saved state fragment.
    * @return the top bar holding the sort panel.
    */
   @Override
   protected View createTopBar( final LayoutInflater inflater, final Bundle savedState ) {
      final ViewGroup v = (ViewGroup) super.createTopBar( inflater, savedState );

      // Listener order matches the option rows and sortCodeToIndex: name 401, modified 402, size
      // 400.
      final LinearLayout sortByPanel =  ActivityUtils.createListLayout( getActivity(), inflater, 2, getResources().getString( StringRes.SORT_BY ), sortOptions, new View.OnClickListener[] {
         new View.OnClickListener() {

            @Override
            public void onClick( final View v ) {
               applySort( FileExplorer.sSortAscendingOrderName );
            };
         },
         new View.OnClickListener() {

            @Override
            public void onClick( final View v ) {
               applySort( FileExplorer.sSortAscendingOrderModified );
            };
         },
         new View.OnClickListener() {

            @Override
            public void onClick( final View v ) {
               applySort( FileExplorer.sSortAscendingOrderSize );
            };
         }
      });

      // The panel is also stored as the options item's tag, so the item holds a reference to it.
      v.addView( sortByPanel );
      actionItem.setTag( sortByPanel );

      return v;
   }

   @Override
   public void closeDrawer() {
      super.closeDrawer();
      // selectAllBox is set in onCreateActionBarView and must be set before the drawer closes.
      selectAllBox.setChecked( false );
   }

   @Override
   protected void onCreateActionBarView( final MenuSection section ) {
      super.onCreateActionBarView( section );
      // Both fields are set here: closeDrawer uses selectAllBox, and updateBackground uses
      // backgroundView.
      selectAllBox = actionItem.getCheckable();
      backgroundView = section.getView();
   }

   @Override
   protected void onCreateActionBar( final MenuSection section ) {
      super.onCreateActionBar( section );

      section.addLeadingItem( new ActionItem( ActionType.CLOSE, StringRes.CLOSE, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getActivity().finish();
         }
      }) );

      actionItem = new ActionItem( ActionType.OPTIONS, new View.OnClickListener() {

         @Override
         public void onClick(View v) {

            // schedule for later
            handler.post( new Runnable() {

               @Override
               public void run() {
                  onPresetSelected( actionItem );
               }
            } );
         }
      } );
      presetItems.add( actionItem );

      section.addItem( actionItem );

      final String name = getResources().getString( StringRes.NAME );
      final String modifiedTime = getResources().getString( StringRes.MODIFIED );
      final String size = getResources().getString( StringRes.SIZE );

      final String ascendingSuffix = " ("+ getResources().getString( StringRes.ASCENDING ) +")";
      final String descendingSuffix = " ("+ getResources().getString( StringRes.DESCENDING )+")";

      // Column 0 of each row is the plain label, and columns 1 and 2 add the ascending and
      // descending suffixes, matching the answer codes used by selectAnswer and applySort; row 1
      // with answer 2 shows the modified label with the descending suffix.
      final String options[][] = new String[][] {

         new String[] {
            name,
            name + ascendingSuffix,
            name + descendingSuffix,
         },
         new String[] {
            modifiedTime,
            modifiedTime + ascendingSuffix,
            modifiedTime + descendingSuffix,
         },
         new String[] {
            size,
            size + ascendingSuffix,
            size + descendingSuffix
         }
      };


      sortOptions = new MultipleChoiceAdapter( options );
      section.addItem( new ActionItem( ActionType.REFRESH, new View.OnClickListener() {

         @Override
         public void onClick(View v) {

            // Refresh does nothing until setViewType has assigned an explorer.
            if( explorer != null ) {
               explorer.refresh();
            }
         }
      } ));
      section.setTitle( getActivity().getResources().getString( StringRes.FILES ) );
      section.setLargeTitle();
   }

   private void openFile( final View v ) {
      // Only an exactly single selection is opened; its index is resolved through the explorer to
      // a path, which FileOpener opens under the file-provider authority with an open-with chooser
      // title.
      if( getSelectionAdapter().getSelectedItems().size() != 1 ) {
         return;
      }
      final int fileIndex = (Integer) getSelectionAdapter().getSelectedItems().get( 0 );
      try {
         FileOpener.openFile( getActivity(),
               getResources().getString( res.ResString.file_provider_authority ),
               explorer.getFile( fileIndex ).getPath(),
               getResources().getString( StringRes.OPEN_WITH ) );
      } catch( final CoreMissingException e ) {
         Log.e( e );
      }
   }

   private void renameFile( final View v ) {
      // Only an exactly single selection is renamed. The explorer token and the file index are
      // packed into an int-array bundle and broadcast under an action made of this class's and
      // FileRenameFragment's canonical names joined by "|".
      if( getSelectionAdapter().getSelectedItems().size() != 1 ) {
         return;
      }
      final int fileIndex = (Integer) getSelectionAdapter().getSelectedItems().get( 0 );
      final Bundle b = BundleUtils.createIntArrayBundle(new int[] {
            explorer.getToken(),
            fileIndex
         }
      );
      BroadcastReceivingFragment.sendBroadcast(NativeService.getInstance(), "", FileExplorerFragment.class.getCanonicalName() +"|" + FileRenameFragment.class.getCanonicalName(), false, b );
   }

   private void applySort( final int sortBy ) {
      try {
         // The tapped field becomes the selected row, and that row's answer then sets the
         // direction: answer 1 sorts ascending, any other answer descending. Tapping size while
         // its row holds answer 2 moves to position 2 and sorts by size, descending.
         final int currentIndex = sortCodeToIndex( sortBy );
         sortOptions.setSelectedPosition( currentIndex );

         sortOptions.notifyDataSetChanged();
         this.explorer.sortBy( sortBy,  sortOptions.getSelectedIndex(currentIndex) == 1 );
         // The file adapter is redrawn only after the explorer has reordered its files.
         getSelectionAdapter().notifyDataSetChanged();

      } catch( final CoreMissingException e ) {
         Log.e( e );
      }
   }

   /**
    * Converts the sort code passed to {@link FileExplorer#sortBy} to the index used within
    * the sort options: 401 is name, 402 is modified time, 400 is size.
    *
    * @param sortBy the sort code
    * @return the index within the sort options
    */
   private int sortCodeToIndex( final int sortBy ) {
      if( sortBy == FileExplorer.sSortAscendingOrderName ) {
         return 0;
      } else if( sortBy == FileExplorer.sSortAscendingOrderModified ) {
         return 1;
      } else if( sortBy == FileExplorer.sSortAscendingOrderSize ) {
         return 2;
      }
      // Any other code falls back to the name row.
      return 0;
   }

   /**
    * Each callback only schedules work on the handler, so adapter updates run there and not on the
    * thread that reports the change.
    */
   private FileExplorer.FileExplorerListener explorerListener = new FileExplorer.FileExplorerListener() {

      @Override
      public void onChanged( final int i ) {
         notifyAdapterChanged();
      }

      @Override
      public void onDeleted( final int index ) {
         // The deselect is posted before the refresh, so the handler runs it first and the redraw
         // no longer shows the deleted index as selected.
         handler.post(new Runnable() {
            @Override
            public void run() {
               if(getSelectionAdapter() != null) {
                  getSelectionAdapter().deselect(index);
               }
            }
         });

         notifyAdapterChanged();
      }

      @Override
      public void onAdded( final int i ) {
         notifyAdapterChanged();
      }

      @Override
      public void onRenamed( final int i ) {
         notifyAdapterChanged();
      }

      void notifyAdapterChanged() {
         handler.post(new Runnable() {
            @Override
            public void run() {
               if (getSelectionAdapter() != null) {
                  getSelectionAdapter().notifyDataSetChanged();
               }
            }
         });
      }
   };

   @Override
   public void onSelectionEmpty() {
      // With nothing selected, select-all is offered and clear is hidden before the base class
      // handles the event.
      selectAllButton.setVisibility( View.VISIBLE );
      clearButton.setVisibility( View.GONE );

      super.onSelectionEmpty();
   }

   @Override
   public void onSelectionNonEmpty() {
      // The detail text is filled in on a later handler turn instead of during this callback.
      handler.post(this::updateSelectionInfo);

      // The null checks let this run even when the buttons have not been looked up.
      if( clearButton!= null ) {
         clearButton.setVisibility( View.VISIBLE );
      }
      // Select-all is hidden only when the selected count equals the item count.
      if( getSelectionAdapter().getSelectedItems().size() == getSelectionAdapter().getCount()) {

         if( selectAllButton != null ) {
            selectAllButton.setVisibility( View.GONE );
         }
      } else {

         if( selectAllButton != null ) {
            selectAllButton.setVisibility( View.VISIBLE );
         }
      }


      super.onSelectionNonEmpty();
   }

   private void selectAll( final View v ) {
      if( getSelectionAdapter() != null ) {
         // Each change to the selection is followed by a redraw, so the checked states match the
         // adapter.
         getSelectionAdapter().selectAllItems();
         getSelectionAdapter().notifyDataSetChanged();
      }
   }

   private void clearSelection( final View v ) {
      if( getSelectionAdapter() != null ) {
         getSelectionAdapter().clearSelection();
         getSelectionAdapter().notifyDataSetChanged();
      }
   }

   /**
    * Static, so it is shared across instances; deleteFiles fills it and onActivityResult consumes
    * and nulls it, so the two calls must pair up.
    */
   private static List<Integer> selectedIds ;
   private void deleteFiles( final View v ) {
      // A fresh list copies the selected indices, fixing them at the moment delete is pressed.
      selectedIds = new ArrayList<>();

      for( final int fileId : (List<Integer>) getSelectionAdapter().getSelectedItems() ) {
         selectedIds.add( fileId );
      }

      // With nothing selected, no dialog is opened.
      if( selectedIds.size() == 0 ) {
         return;
      }

      // The dialog activity gets InfoFragment's canonical name as its action and is started with
      // request code 0, which onActivityResult matches.
      final Intent intent = new Intent(NativeService.getInstance(), DialogActivity.class );
      intent.setAction( InfoFragment.class.getCanonicalName() );
      getActivity().startActivityForResult( intent, 0 );
   }

   /**
    * Deletes the remembered files once the confirmation dialog returns OK.
    */
   @Override
   public void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
      super.onActivityResult( requestCode, resultCode, data );

      // Only request code 0, the confirmation dialog, is handled here; any other code leaves
      // selectedIds untouched.
      if( requestCode == 0 ) {
         if( resultCode == Activity.RESULT_OK ) {
            // Each remembered index is deleted on its own; a CoreMissingException is logged and
            // the loop goes on to the next file.
            for( final int fileId : selectedIds ) {
               try {
                  explorer.getFile( fileId ).delete();
               } catch( final CoreMissingException e ) {
                  Log.e( e );
               }
            }

            if( getSelectionAdapter() != null ) {
               getSelectionAdapter().clearSelection();
               getSelectionAdapter().notifySafely();
            }
         }
         // The list is emptied and dropped whether or not the dialog returned OK, so the next
         // delete starts fresh.
         selectedIds.clear();
         selectedIds = null;
      }
   }

   private void updateSelectionInfo() {
      int count = getSelectionAdapter().getSelectedItems().size() ;
      // Open and rename are hidden with more than one selection and shown with zero or one.
      if( count > 1 ) {
         openButton.setVisibility( View.GONE );
         renameButton.setVisibility( View.GONE );
      } else {
         openButton.setVisibility( View.VISIBLE );
         renameButton.setVisibility( View.VISIBLE );
      }

      // In selection mode the title shows the count and the size line the summed size; two files
      // of 1500 and 2500 bytes pass 4000 to getSizeStringFromSize. The date line is cleared.
      if( getSelectionAdapter().isSelectionMode()) {

         titleView.setText( String.format( getResources().getString( StringRes.SELECTED_COUNT ), getSelectionAdapter().getSelectedItems().size() ));
         try {
            // Sizes are summed as a long; any exception while summing is logged and leaves the
            // size text unchanged.
            long totalBytes = 0 ;
            for(final int index : (List<Integer>) getSelectionAdapter().getSelectedItems() ) {
               totalBytes += explorer.getFile( index ).getSizeInBytes();
            }
            sizeView.setText( FileExplorerFile.getSizeStringFromSize( totalBytes ) );
         } catch( Exception e ) {
            Log.e( e );
         }
         dateView.setText( "" );
      } else if(!getSelectionAdapter().getSelectedItems().isEmpty() ) {
         // Outside selection mode, only the first selected file is described, by its name, size
         // and modified date.
         final int index = (Integer) getSelectionAdapter().getSelectedItems().get( 0 );

         final FileExplorerFile file = explorer.getFile( index );
         try {
            titleView.setText( file.getName() );
            sizeView.setText( file.getSize() );
            // The date needs an attached activity, so it is skipped while the fragment is not
            // added.
            if( isAdded()) {
               dateView.setText( file.getModifiedDate( getActivity() ));
            }
         } catch( final CoreMissingException e ) {
            Log.e( e );
         }
      }
   }

   /**
    * Invoked when the help request state has changed.
    *
    * @param helpRequested <code>true</code> if help has been requested; otherwise <code>false</code>.
    */
   @Override
   public void onHelpRequestChange( final boolean helpRequested ) {
      // The change is posted so that the background is always set on the handler, whichever thread
      // reports the change.
      handler.post(new Runnable() {
         @Override
         public void run() {
            updateBackground( helpRequested );
         }
      });
   }

   private void updateBackground( final boolean helpRequested ) {
      // Any exception, such as one from backgroundView not yet being set by onCreateActionBarView,
      // is logged instead of thrown.
      try {
         if( helpRequested ) {
            backgroundView.setBackgroundResource( ColorRes.SELECTED_BACKGROUND );
         } else {
            backgroundView.setBackgroundResource( ColorRes.BACKGROUND );
         }
      } catch( final Exception e ) {
         Log.e( e );
      }
   }
   /**
    * @return the selectionAdapter, creating the detailed one when none exists yet
    */
   @Override
   public HandlerAdapter getSelectionAdapter() {
      if( adapter == null ) {
         setViewType( 2 );
      }
      return adapter;
   }
}
