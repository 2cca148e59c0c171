/*
 * Robolectric tests of the support tickets flow cover creating tickets, replying, a support answer
 * that marks a ticket as new until opened, and an empty message that creates nothing. openTickets
 * goes from a fresh main activity through Settings to the ticket list and keeps the settings
 * activity in a field, so a test can reopen the list from it. Rows are counted through waitRows,
 * which forces measure and layout because the RecyclerView makes its rows only then. The support
 * side is played by posting straight to the stub server, and the lifecycle between list and detail
 * is driven by hand through Instrumentation pause and resume calls.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.TicketDetailActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.TicketListActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.TicketListDetailAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.TicketListModel;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    /**
     * The settings activity from the last openTickets, used to start the list again.
     */
    private Activity settings;

    @Test
    public void createTwoTicketsListsBothNewestFirst() throws Exception {
        TicketListActivity list = openTickets();
        // count is the row total expected after each send, here 1 and then 2.
        create(list, "Player", "No sound", 1);
        create(list, "Download", "Stops at 50%", 2);
        // Newest first: the Download ticket, made second, is row 0.
        assertEquals("Download", text(row(list, 0), R.id.lastMessageTV));
        assertEquals("Player", text(row(list, 1), R.id.lastMessageTV));
    }

    @Test
    public void replyShowsAsSent() throws Exception {
        TicketListActivity list = openTickets();
        create(list, "Player", "No sound", 1);
        TicketDetailActivity detail = open(list, 0);
        // A new ticket's conversation holds its first message as a single row before any reply.
        waitRows(detail, R.id.recyclerViewTicketDetail, 1);
        ((EditText) detail.findViewById(R.id.editTextTicketReply)).setText("Any news?");
        detail.findViewById(R.id.buttonTicketReply).performClick();
        // The reply adds a second row of the sent type and clears the reply field.
        RecyclerView conversation = waitRows(detail, R.id.recyclerViewTicketDetail, 2);
        assertEquals(TicketListDetailAdapter.ITEM_TYPE_SENT, conversation.getAdapter().getItemViewType(1));
        assertEquals("Any news?", text(conversation.getChildAt(1), R.id.messageSentTV));
        assertEquals("", ((EditText) detail.findViewById(R.id.editTextTicketReply)).getText().toString());
    }

    @Test
    public void supportAnswerShowsReceivedAndLightsIconUntilOpened() throws Exception {
        TicketListActivity list = openTickets();
        create(list, "Player", "No sound", 1);
        // Each row view carries its TicketListModel as its tag, and that model's id addresses the
        // answer.
        String id = ((TicketListModel) row(list, 0).getTag()).getId();
        // Before any answer the new-message icon is invisible, not gone.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.newMessageIV).getVisibility());
        // Support answers through the support/ticket/answer endpoint, and the exact JSON reply is
        // compared.
        assertEquals("{\"success\":\"true\",\"message\":\"\"}",
                post("support/ticket/answer", "{\"ticket_id\":\"" + id + "\",\"message\":\"Fixed in 2.1\"}"));

        // The list is closed and reopened from settings so it loads again: the icon shows and the
        // last message is by Support.
        list.findViewById(R.id.imageViewTicketListBack).performClick();
        assertTrue(list.isFinishing());
        settings.findViewById(R.id.relativeLayoutSettingsFeedback).performClick();
        list = (TicketListActivity) Host.follow(settings);
        waitRows(list, R.id.recyclerViewTicketList, 1);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.newMessageIV).getVisibility());
        assertEquals("Support", text(row(list, 0), R.id.lastMessageByTV));

        // The old tag object is kept so a reload can be detected as row 0 getting a different
        // model object.
        Object before = row(list, 0).getTag();
        TicketDetailActivity detail = open(list, 0);
        RecyclerView conversation = waitRows(detail, R.id.recyclerViewTicketDetail, 2);
        // The conversation holds the own opening message as sent at 0 and the support answer as
        // received at 1.
        assertEquals(TicketListDetailAdapter.ITEM_TYPE_SENT, conversation.getAdapter().getItemViewType(0));
        assertEquals(TicketListDetailAdapter.ITEM_TYPE_RECIEVED, conversation.getAdapter().getItemViewType(1));
        assertEquals("Fixed in 2.1", text(conversation.getChildAt(1), R.id.messageRecievedTV));

        detail.findViewById(R.id.imageViewTicketDetailBack).performClick();
        assertTrue(detail.isFinishing());
        // After the detail closes, onResume is called on the list by hand; once row 0's tag
        // differs the list has reloaded, and the icon is invisible again because the ticket was
        // opened.
        instrumentation().callActivityOnResume(list);
        TicketListActivity reloaded = list;
        Host.waitFor(() -> row(reloaded, 0).getTag() != before);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.newMessageIV).getVisibility());
    }

    @Test
    public void emptyMessageToastsErrorAndCreatesNoTicket() throws Exception {
        TicketListActivity list = openTickets();
        ((EditText) list.findViewById(R.id.editTextTicketTitle)).setText("Player");
        // A title with no message is sent.
        list.findViewById(R.id.buttonTicketSend).performClick();
        String error = RuntimeEnvironment.getApplication().getString(R.string.ALERT_GENERAL_ERROR);
        Host.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Player", ((EditText) list.findViewById(R.id.editTextTicketTitle)).getText().toString());
        // The title stays and the list is empty; listing as this device returns an empty data
        // array, so the server holds no ticket either.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerViewTicketList)).getAdapter().getItemCount());
        assertEquals("{\"success\":\"true\",\"message\":\"\",\"data\":[]}", post("user/ticket/list", "{\"action\":\"list\"}"));
    }

    /** From the app's start: Settings tab, then feedback. */
    private TicketListActivity openTickets() throws Exception {
        Host.startServer();
        MainActivity main = Host.start();
        main.findViewById(R.id.action_settings).performClick();
        settings = Host.follow(main);
        settings.findViewById(R.id.relativeLayoutSettingsFeedback).performClick();
        return (TicketListActivity) Host.follow(settings);
    }

    /**
     * Fills title and message, sends, waits for count rows and checks that the message field was
     * cleared.
     */
    private void create(TicketListActivity list, String title, String message, int count) {
        ((EditText) list.findViewById(R.id.editTextTicketTitle)).setText(title);
        ((EditText) list.findViewById(R.id.editTextTicketMessage)).setText(message);
        list.findViewById(R.id.buttonTicketSend).performClick();
        waitRows(list, R.id.recyclerViewTicketList, count);
        assertEquals("", ((EditText) list.findViewById(R.id.editTextTicketMessage)).getText().toString());
    }

    /** Taps row {@code i}; the list is paused while the conversation is in front. */
    private TicketDetailActivity open(TicketListActivity list, int i) {
        row(list, i).performClick();
        TicketDetailActivity detail = (TicketDetailActivity) Host.follow(list);
        // Pause is called by hand after the detail starts, so the list can later be given a
        // matching resume.
        instrumentation().callActivityOnPause(list);
        return detail;
    }

    /** Waits until the recycler view shows {@code count} rows. */
    private static RecyclerView waitRows(Activity activity, int id, int count) {
        RecyclerView recyclerView = activity.findViewById(id);
        return Host.waitFor(() -> {
            // Measure and layout at a fixed 720 by 1200 on each poll make the RecyclerView create
            // its rows; the view is returned once the count matches and null otherwise.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 720, 1200);
            return recyclerView.getChildCount() == count ? recyclerView : null;
        });
    }

    /**
     * Child i of the list as laid out, or null if there are fewer children.
     */
    private static View row(TicketListActivity list, int i) {
        return ((RecyclerView) list.findViewById(R.id.recyclerViewTicketList)).getChildAt(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Instrumentation instrumentation() {
        return ShadowInstrumentation.getInstrumentation();
    }

    /** Posts as the support side, or as this device (the UDID the app sent). */
    private static String post(String path, String json) throws Exception {
        // Copying X-DEVICE-UDID from the app's last request makes a post count as this device,
        // such as robolectric-device.
        HttpURLConnection connection = (HttpURLConnection) new URL(Host.server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-DEVICE-UDID", Host.server.lastHeaders().get("X-DEVICE-UDID"));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Returns the response body decoded as UTF-8 text.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
