/*
 * Checks a customer card's notes tab: listing and searching notes, adding one through the add-note
 * screen, and filtering and sorting through the notes settings screen. openNotes opens the card,
 * moves its pager to the notes page and returns the NoteFragment once it is resumed. Notes are
 * read as the tvNote text of each list row. After a save, the tests expect a return to the
 * customer card and take its NoteFragment again from the card.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.main.add_note.AddNoteFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteFragment
import com.zenlalin.sunamiandroid.flow.main.notes_filter.NotesSettingsFragment
import com.zenlalin.sunamiandroid.flow.main.notes_filter.filter.NotesFilterFragment
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Read notes, filter them, add a note. */
class CustomerNotesTest : MainJobTest() {

    /**
     * Page index 2 of the card's pager holds NoteFragment; settling on a resumed one means its
     * view exists before rows are read.
     */
    private fun openNotes(name: String): NoteFragment {
        signInToMain()
        val card = openCard(name)
        card.requireView().findViewById<ViewPager>(R.id.vpCardParts).currentItem = 2
        settle { card.childFragmentManager.fragments.any { it is NoteFragment && it.isResumed } }
        return card.child()
    }

    /**
     * Texts of the rows now bound in the list, in display order.
     */
    private fun NoteFragment.notes(): List<String> =
        requireView().findViewById<RecyclerView>(R.id.rvList).rows().map { it.text(R.id.tvNote) }

    @Test
    fun notesOfTheCustomerWithSearchAndNoNotesYet() {
        val notes = openNotes("Juma Bakari")
        // Juma Bakari has six notes on the server, one of them the creation note checked next.
        settle { notes.notes().size == 6 }
        assertEquals(6, notes.notes().size)
        assertTrue(notes.notes().toString(), notes.notes().any { it.contains("Customer created") })

        notes.requireView().findViewById<FloatingSearchView>(R.id.flSearch).type("lamps ordered")
        settle { notes.notes().size == 1 }
        // One row matches, and it holds the searched words.
        assertTrue(notes.notes().toString(), notes.notes().single().contains("Product Home 3 lamps ordered"))

        notes.requireView().findViewById<FloatingSearchView>(R.id.flSearch).type("no such note at all")
        // An unmatched search must both empty the list and show the no-results panel.
        settle { notes.notes().isEmpty() && notes.requireView().findViewById<View>(R.id.llNoResults).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.no_notes_yet), notes.requireView().text(R.id.tvNoResults))
    }

    @Test
    fun addedNoteIsSentAsAnIssueAndListed() {
        val notes = openNotes("Rehema Said")
        settle { notes.notes().isNotEmpty() }
        menu(R.id.action_menu_add)
        assertTrue(screen is AddNoteFragment)

        // a blank message is refused and nothing is sent
        menu(R.id.action_menu_save)
        assertEquals(main.getString(R.string.note_must_be_not_empty), latestDialog()?.message())
        // No logged request path contains /issues, so the blank note never reached the server.
        assertFalse(synchronized(server.state) { server.state.requestLog.any { it.contains("/issues") } })
        latestDialog()!!.dismiss()

        screen!!.requireView().type(R.id.etMessage, "Asked for a second lamp")
        menu(R.id.action_menu_save)
        // A saved note returns to the customer card.
        settle { screen is CustomerCardFragment }
        // The note is stored for cust-rehema with the typed text; message may be null, hence the
        // comparison with true.
        assertTrue(synchronized(server.state) {
            server.state.notes.any { it.customerId == "cust-rehema" && it.message?.contains("Asked for a second lamp") == true }
        })
        val list = (screen as CustomerCardFragment).child<NoteFragment>()
        settle { list.notes().any { it.contains("Asked for a second lamp") } }
        assertTrue(list.notes().any { it.contains("Asked for a second lamp") })
    }

    /** Filter and sort notes: a "from" after "to" is refused; a date range and a sort reload the list with them. */
    @Test
    fun notesFilterRefusesFromAfterToAndReloadsWithARange() {
        val notes = openNotes("Juma Bakari")
        settle { notes.notes().size == 6 }
        menu(R.id.action_menu_filter)
        assertTrue(screen is NotesSettingsFragment)
        val filter = screen!!.child<NotesFilterFragment>().requireView()

        // A from date later than the to date must be refused before a valid range is set.
        assertFromAfterToIsRefused(filter, to = LocalDate.of(2024, 1, 31), from = LocalDate.of(2024, 2, 15))

        filter.findViewById<DateViewNew>(R.id.dvFrom).performClick()
        pickDate(2024, 0, 1)
        sortBy("Type", SortType.ASC) // the newest first without it: "Product Home 3 lamps ordered" (type 5)
        menu(R.id.action_menu_save)
        settle { screen is CustomerCardFragment }
        val list = (screen as CustomerCardFragment).child<NoteFragment>()
        // The range leaves two notes, and the ascending type sort puts the creation note first.
        settle { list.notes().size == 2 && list.notes().first().contains("Customer created") }
        assertEquals(2, list.notes().size)
        assertTrue(list.notes().toString(), list.notes().first().contains("Customer created"))
    }
}
