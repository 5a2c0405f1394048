import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * Runs in the application folder (target/classes), where Alma finds Datas.txt. Alma's buttons are
 * static, so all tests share one window.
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
		File pdf = tmp.newFile("three.pdf");
		PDDocument doc = new PDDocument();
		for (int i = 0; i < 3; i++)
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

		assertEquals(3, alma.Pages);
		assertEquals(935, Alma.images[2].getWidth());
		assertNull(Alma.images[3]);
		for (int i = 0; i < 3; i++)
			SwingDriver.click(Alma.next);
		assertEquals(2, Alma.paging);
		JButton pre = SwingDriver.find(alma.getContentPane(), JButton.class, "<");
		for (int i = 0; i < 3; i++)
			SwingDriver.click(pre);
		assertEquals(0, Alma.paging);
	}

	@Test
	public void aPickedDayGivesItsDateAndNoPickNone() throws Exception {
		assertEquals("", alma.setPickedDate());

		SwingDriver.click(Alma.date);
		JButton calendar = SwingDriver.find(alma.f.getContentPane(), JButton.class, "Calendar View");
		SwingUtilities.invokeLater(calendar::doClick);
		SwingDriver.click(SwingDriver.await(JButton.class, "7"));
		SwingUtilities.invokeAndWait(() -> {
		});

		assertEquals(String.format("07-%02d-%d", alma.month + 1, alma.year), Alma.dated);
		assertEquals(Alma.dated, alma.text.getText());
	}

}
