/*
 * Drives one shared Alma window through its buttons and dialogs. It opens generated blank PDFs and
 * pages through them, presses the button at x 114, y 0 and reads its failure report, turns the
 * spinner with the wheel, and picks a calendar day. Every step goes through SwingDriver. Clicks
 * that open modal dialogs are queued with invokeLater, and the dialogs are then answered from the
 * test thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pririno.kurumix.common.SwingDriver;

/**
 * Runs in an empty folder, as on a first start without Datas.txt, and with no cmd on the path.
 * Alma's buttons are static, so all tests share one window.
 */
public class AlmaTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static Alma alma;

	@BeforeClass
	public static void start() {
		alma = new Alma("test");
	}

	@Test
	public void openRendersEachPageAndPagingStaysWithinThem() throws Exception {
		open(3);
		assertEquals(3, alma.Pages);
		assertEquals(935, Alma.images[2].getWidth());
		// The slot just past the last page stays null, so rendering stopped at the page count.
		assertNull(Alma.images[3]);
		// Three presses from page 0 would reach index 3, but paging stops at the last index, 2.
		for (int i = 0; i < 3; i++)
			SwingDriver.click(Alma.next);
		assertEquals(2, Alma.paging);
		JButton pre = SwingDriver.find(alma.getContentPane(), JButton.class, "<");
		// Three presses back from index 2 stop at 0 rather than going negative.
		for (int i = 0; i < 3; i++)
			SwingDriver.click(pre);
		assertEquals(0, Alma.paging);

		// Moves to page 1 first, so the assertion below shows that opening a one-page file resets
		// paging to 0.
		SwingDriver.click(Alma.next);
		open(1);
		assertEquals(0, Alma.paging);
	}

	@Test
	public void aShellThatCannotStartIsReported() throws Exception {
		// The button has no text to search by, so it is matched by its position; invokeLater lets
		// the test go on while the dialogs it opens wait for answers.
		for (Component button : alma.getContentPane().getComponents())
			if (button.getX() == 114 && button.getY() == 0)
				SwingUtilities.invokeLater(((JButton) button)::doClick);
		// Dismisses the first dialog, gives doc as the name in the second, and expects the third
		// to report the failure.
		SwingDriver.answer(null);
		SwingDriver.answer("doc");
		assertTrue(SwingDriver.answer(null).startsWith("The folder could not be created"));
	}

	@Test
	public void eachWheelNotchMovesTheSpinnerOnce() throws Exception {
		for (int i = 0; i < 2; i++)
			alma.mouseMoved(new MouseEvent(alma, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
		// The wheel event is dispatched on the event thread, and invokeAndWait returns only once
		// it has been handled, so the spinner value is read afterwards.
		SwingUtilities.invokeAndWait(() -> alma.spinner.dispatchEvent(new MouseWheelEvent(alma.spinner,
				MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		assertEquals(-3, alma.spinner.getValue());
	}

	@Test
	public void aPickedDayGivesItsDateAndNoPickNone() throws Exception {
		// With no day picked yet, setPickedDate yields the empty string.
		assertEquals("", alma.setPickedDate());

		SwingDriver.click(Alma.date);
		JButton calendar = SwingDriver.find(alma.f.getContentPane(), JButton.class, "Calendar View");
		// invokeLater, because the calendar view may block the event thread while it shows; await
		// then finds its day button.
		SwingUtilities.invokeLater(calendar::doClick);
		SwingDriver.click(SwingDriver.await(JButton.class, "7"));
		// An empty task queued behind the pick returns only after the pick has been handled.
		SwingUtilities.invokeAndWait(() -> {
		});

		// The date is day-month-year with a two-digit month; Alma's month is zero-based, so month
		// 8 gives 07-09 followed by the year.
		assertEquals(String.format("07-%02d-%d", alma.month + 1, alma.year), Alma.dated);
		assertEquals(Alma.dated, alma.text.getText());
	}

	/**
	 * Writes a PDF with the given number of blank pages, clicks open without waiting because the
	 * file chooser is modal, selects the file, then flushes the event queue so the pages are
	 * loaded before returning.
	 */
	private static void open(int pages) throws Exception {
		File pdf = tmp.newFile(pages + ".pdf");
		PDDocument doc = new PDDocument();
		for (int i = 0; i < pages; i++)
			doc.addPage(new PDPage());
		doc.save(pdf.getPath());
		doc.close();

		SwingUtilities.invokeLater(Alma.openButton::doClick);
		JFileChooser chooser = SwingDriver.await(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(pdf);
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> {
		});
	}

}
