/*
 * Runs one of several small callbacks chosen by kind, each working on the two values held in first
 * and second plus the argument given to apply. The database kinds take a RoomCursor connection as
 * that argument and either insert one row through a store or run a single UPDATE on workspec. The
 * styling kinds take a TypedArray and colour an about-screen header or a library card, and kind 13
 * takes a CompletionResult. Each branch casts to the types its kind expects, so a mismatched value
 * throws ClassCastException. Kind 20 returns the changed-row count; all others return
 * Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import com.welvino.passvault.R;

import kotlin.Unit;

/**
 * Kinds 5, 8, 9, 10, 13, 14, 17, 19, 20, 21 and the default (22) of TaskDispatcher, moved out of the
 * app class: WorkManager DAO lambdas (5, 14, 17, 19, 20, 21, 22; BatchKeyLoader and DataAccessor
 * create 22 and 20), coroutines-android HandlerContext (8), AboutLibraries styling (9, 10) and an
 * unidentified job/listener pair (13). No app code creates them. The build leaves this file out,
 * like the other library copies.
 */
final class TaskDispatcherLibraryCases {
    public final Object apply(Object e) {
        switch (kind) {
            case 5:
                final DependencyStore dependencyStore = (DependencyStore) this.first;
                final DependencyRow dependencyRow = (DependencyRow) this.second;
                // Kinds 5, 14, 17, 19 and the default all insert one row, using the connection
                // passed to apply.
                dependencyStore.insertAdapter.insert((RoomCursor) e, dependencyRow);
                return Unit.INSTANCE;
            case 8:
                final MainHandlerDispatcher dispatcher = (MainHandlerDispatcher) this.first;
                final DispatchRunnable2 dispatchRunnable2 = (DispatchRunnable2) this.second;
                // Kind 8 drops the pending runnable from the handler so it does not run.
                dispatcher.handler.removeCallbacks(dispatchRunnable2);
                return Unit.INSTANCE;
            case 9:
                final AboutHeaderHolder header = (AboutHeaderHolder) this.first;
                final Context context = (Context) this.second;
                // Kind 9 reads four indices: 3 for the title, 2 for version and description, 1 for
                // the divider and 7 for the links.
                final TypedArray typedArray = (TypedArray) e;

                // Indices are positions in the TypedArray passed in. The description reuses index
                // 2, the same as the version text.
                header.titleText.setTextColor(typedArray.getColorStateList(3));
                header.versionText.setTextColor(typedArray.getColorStateList(2));
                header.descriptionText.setTextColor(typedArray.getColorStateList(2));

                // Divider fallback is the theme attribute if set, otherwise the light divider
                // color. A value at index 1 overrides both.
                int color = CommonUtils.resolveColorAttrOr(
                        context, R.attr.aboutLibrariesDescriptionDivider,
                        context.getColor(
                                R.color.about_libraries_dividerLight_openSource
                        )
                );
                header.divider.setBackgroundColor(typedArray.getColor(1, color));


                // All three link texts take index 7, so a single entry in the array colours every
                // link alike.
                header.firstLinkText.setTextColor(typedArray.getColorStateList(7));
                header.secondLinkText.setTextColor(typedArray.getColorStateList(7));
                header.thirdLinkText.setTextColor(typedArray.getColorStateList(7));

                return Unit.INSTANCE;
            case 10:
                final LibraryCardHolder card = (LibraryCardHolder) this.first;
                final Context context1 = (Context) this.second;
                // Kind 10 styles one library card. The name uses index 6; creator, description,
                // version and license all share index 5, and both dividers use index 4.
                final TypedArray typedArray1 = (TypedArray) e;
                // Background comes from index 0 if present, otherwise the theme attribute,
                // otherwise about_libraries_card.
                card.card.setCardBackgroundColor(
                        typedArray1.getColor(
                                0, CommonUtils.resolveColorAttrOr(
                                        context1, R.attr.aboutLibrariesCardBackground,
                                        context1.getColor(
                                                R.color.about_libraries_card
                                        )
                                )
                        )
                );

                // The ripple colour is read after the background is applied and kept in
                // card.rippleColor; nothing here changes the ripple itself.
                card.rippleColor = card.card.getRippleColor();

                card.nameText.setTextColor(typedArray1.getColorStateList(6));
                card.creatorText.setTextColor(typedArray1.getColorStateList(5));

                int color1 = CommonUtils.resolveColorAttrOr(
                        context1, R.attr.aboutLibrariesOpenSourceDivider,
                        context1.getColor(
                                R.color.about_libraries_dividerLight_openSource
                        )
                );
                card.firstDivider.setBackgroundColor(typedArray1.getColor(4, color1));

                card.descriptionText.setTextColor(typedArray1.getColorStateList(5));

                // Both dividers use the same fallback and index 4, but the fallback is resolved
                // separately for each.
                int color2 = CommonUtils.resolveColorAttrOr(
                        context1, R.attr.aboutLibrariesOpenSourceDivider,
                        context1.getColor(
                                R.color.about_libraries_dividerLight_openSource
                        )
                );
                card.secondDivider.setBackgroundColor(typedArray1.getColor(4, color2));

                card.versionText.setTextColor(typedArray1.getColorStateList(5));
                card.licenseText.setTextColor(typedArray1.getColorStateList(5));
                return Unit.INSTANCE;
            // If cancel throws, onComplete is never reached and the result is not delivered.
            case 13:
                final CancellableJob job = (CoroutineErrorHandler) this.first;
                final CompletionListener completionListener = (CompletionListener) this.second;
                final CompletionResult completionResult = (CompletionResult) e;

                // The job is cancelled with no cause before the listener receives the result.
                job.cancel(null);
                completionListener.onComplete(completionResult);
                return Unit.INSTANCE;
            case 14:
                final PreferenceStore preferenceStore = (PreferenceStore) this.first;
                final PreferenceRow preferenceRow = (PreferenceRow) this.second;
                // These cases differ from kind 5 only in their store and row types. Each one
                // inserts through its store's insertAdapter, which the default case does not use.
                preferenceStore.insertAdapter.insert((RoomCursor) e, preferenceRow);
                return Unit.INSTANCE;
            case 17:
                final SystemIdStore systemIdStore = (SystemIdStore) this.first;
                final SystemIdRow systemIdRow = (SystemIdRow) this.second;
                systemIdStore.insertAdapter.insert((RoomCursor) e, systemIdRow);
                return Unit.INSTANCE;
            case 19:
                final WorkNameStore workNameStore = (WorkNameStore) this.first;
                final WorkNameRow workNameRow = (WorkNameRow) this.second;
                workNameStore.insertAdapter.insert((RoomCursor) e, workNameRow);
                return Unit.INSTANCE;
            case 20:
                final WorkState workState = (WorkState) this.first;
                final String str2 = (String) this.second;

                // Kind 20 sets the state of the workspec whose id is str2. The state goes through
                // Dates.stateToInt, so the column holds a number rather than the enum.
                final RoomCursor connection = (RoomCursor) e;

                // Returns the number of rows changed, which is 0 when no workspec has this id. The
                // statement is closed even if binding or stepping throws.
                final RoomStatement statement =
                        connection.prepare("UPDATE workspec SET state=? WHERE id=?");

                int changes;

                try {
                    statement.bindLong(1, Dates.stateToInt(workState));
                    // bindText takes the value first and the 1-based index second, the reverse of
                    // bindLong.
                    statement.bindText(str2, 2);
                    statement.step();
                    // changesCount is read on the same connection right after step and before
                    // close.
                    changes = CommonUtils.changesCount(connection);
                } finally {
                    statement.close();
                }

                // The count is boxed as an Integer; it is the only result of apply that is not
                // Unit.INSTANCE.
                return changes;
            case 21:
                final WorkData workData = (WorkData) this.first;
                final String str3 = (String) this.second;

                final RoomCursor cursor2 = (RoomCursor) e;

                // Kind 21 writes into output for the workspec whose id is str3. Unlike kind 20, it
                // returns Unit and reports no row count.
                final RoomStatement statement2 =
                        cursor2.prepare("UPDATE workspec SET output=? WHERE id=?");

                try {
                    WorkData empty = WorkData.EMPTY;
                    // The output column stores workData serialized to bytes.
                    statement2.bindBlob(1, MiscUtils.toByteArray(workData));
                    statement2.bindText(str3, 2);
                    statement2.step();
                    // The return inside try still runs finally, so statement2 is closed whether
                    // step succeeds or throws.
                    return Unit.INSTANCE;
                } finally {
                    statement2.close();
                }
            // Covers kind 22 and every other unlisted value.
            default:
                // Kind 22 and any unknown kind end up here. They insert through the store's buffer
                // rather than an insertAdapter, so an unexpected kind carrying other types throws
                // ClassCastException instead of being ignored.
                final WorkTagStore workTagStore = (WorkTagStore) this.first;
                final WorkTagRow workTagRow = (WorkTagRow) this.second;
                workTagStore.buffer.insert((RoomCursor) e, workTagRow);
                return Unit.INSTANCE;
        }
    }
}
