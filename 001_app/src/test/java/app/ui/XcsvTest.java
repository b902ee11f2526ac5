/*
 * Tests XcsvParser, which reads sections written as an opening tag whose def attribute lists the
 * columns, a DATA block of comma-separated rows and a closing tag, and passes each row to the
 * handler registered under that section's name. The tests cover quoting and the trimming of
 * leading spaces, refusals for wrong column counts and missing end tags with their line numbers,
 * refusals raised by handlers, row equality, and the handlers that write a whole section back as
 * text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class XcsvTest {

    /** Keeps "section: label" for every row it is given. */
    static class RowRecorder extends HandlerAdapter {
        /**
         * Rows are appended in arrival order, so the list's toString can be compared with an
         * expected string.
         */
        final List<String> rows = new ArrayList<String>();
        final String column;

        RowRecorder(String column) {
            this.column = column;
        }

        @Override
        public void onRow(ConfigSection section, Row row) {
            // Only the named column is read, so each recorder keeps one value per row.
            rows.add(section.getName() + ": " + row.getString(column));
        }
    }

    @Test
    public void eachRowReachesItsSectionsHandler() throws ServerFailure {
        XcsvParser parser = new XcsvParser();
        RowRecorder items = new RowRecorder("label");
        RowRecorder notes = new RowRecorder("text");
        TextDumper all = new TextDumper();
        parser.addHandler("items", items);
        parser.addHandler("notes", notes);
        // No section is named "all", yet the TextDumper registered under it receives both
        // sections, so a handler under that name sees every section.
        parser.addHandler("all", all);

        // The text before the first tag is skipped, the quoted "a, b" stays one field, and the
        // column declared as $label is read under the name label.
        parser.parse(new StringReader("preamble that is skipped\n"
                + "<items def=\"id,$label\">\n"
                + "<DATA>\n"
                + "  1,\"a, b\"\n"
                + "2,plain\n"
                + "</DATA>\n"
                + "</items>\n"
                + "<notes def=\"text\">\n"
                + "<DATA>\n"
                + "hello\n"
                + "</DATA>\n"
                + "</notes>\n"));

        assertEquals("[items: a, b, items: plain]", items.rows.toString());
        assertEquals("[notes: hello]", notes.rows.toString());
        // The dump leaves out the preamble, drops the leading spaces of "  1", and writes the $
        // column value plain in quotes.
        assertEquals("<items def=\"id,$label\">\n<DATA>\n1,\"a, b\"\n2,\"plain\"\n</DATA>\n</items>\n"
                + "<notes def=\"text\">\n<DATA>\nhello\n</DATA>\n</notes>\n", all.toString());
    }

    @Test
    public void strictParserRefusesRowWithWrongColumnCount() {
        XcsvParser parser = new XcsvParser();
        RowRecorder items = new RowRecorder("id");
        parser.addHandler("items", items);

        try {
            parser.parse(new StringReader("<items def=\"id,label\">\n<DATA>\n1,one\n2\n3,three\n</DATA>\n</items>\n"));
            fail("a row with one field for two columns must be refused");
        } catch (ServerFailure e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Data entries different from columns number"));
            assertTrue(e.getMessage(), e.getMessage().contains(" line=\"4\""));
        }
        // Row 1 reached the handler before the refusal, and row 3 never did.
        assertEquals("[items: 1]", items.rows.toString());

        // Both a third value and trailing empty values count as more entries than columns, so
        // "1,one,,," is refused as well.
        for (String row : new String[] { "1,one,extra", "1,one,,," }) {
            try {
                parser.parse(new StringReader("<items def=\"id,label\">\n<DATA>\n" + row + "\n</DATA>\n</items>\n"));
                fail("a row with more entries than columns must be refused: " + row);
            } catch (ServerFailure e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Data entries different from columns number"));
            }
        }
        // Neither refused parse passed a row to the handler.
        assertEquals("[items: 1]", items.rows.toString());
    }

    /**
     * The 10-second timeout turns a parse that never ends on the unclosed inputs below into a test
     * failure instead of a hang.
     */
    @Test(timeout = 10000)
    public void otherLinesBeforeTheEndTagAreSkippedAndUnclosedDataIsRefused() throws ServerFailure {
        XcsvParser parser = new XcsvParser();
        RowRecorder items = new RowRecorder("id");
        parser.addHandler("items", items);
        // A blank line and "a note" between </DATA> and </items> are skipped without error.
        parser.parse(new StringReader("<items def=\"id\">\n<DATA>\n1\n</DATA>\n\na note\n</items>\n"));
        assertEquals("[items: 1]", items.rows.toString());
        try {
            // The DATA block is opened but never closed, and the input simply ends.
            parser.parse(new StringReader("<items def=\"id\">\n<DATA>\n2\n"));
            fail("a data block without its end tag must be refused");
        } catch (ServerFailure e) {
            assertEquals("missing end tag", e.getMessage());
        }

        // the handler given to a parse that failed gets no rows of the next one
        RowRecorder once = new RowRecorder("id");
        try {
            // parseWith reads a byte stream and gives the rows of that one parse to the handler
            // passed with it; this input stops after the section's opening tag.
            parser.parseWith(new ByteArrayInputStream("<items def=\"id\">\n".getBytes()), once);
            fail("a section without its end tag must be refused");
        } catch (ServerFailure expected) {
        }
        parser.parseWith(new ByteArrayInputStream("<items def=\"id\">\n<DATA>\n3\n</DATA>\n</items>\n".getBytes()), once);
        assertEquals("[items: 3]", once.rows.toString());
    }

    @Test
    public void equalRowsFilledInAnotherOrderHashAlike() {
        // The field names "Aa" and "BB" share the String hash 2112 (65*31+97 and 66*31+66), so the
        // rows also hold two keys whose hashes collide.
        ConfigSection section = new ConfigSection(new XcsvParser(), "items");
        section.addField(new NamedElement("Aa", String.class));
        section.addField(new NamedElement("BB", String.class));
        Row first = section.createReader();
        first.put("Aa", "1");
        first.put("BB", "2");
        Row second = section.createReader();
        second.put("BB", "2");
        second.put("Aa", "1");
        // The rows are equal and hash alike whatever order their fields were filled in.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    public void missingEndTagIsRefused() {
        try {
            // The input ends after </DATA>, without the closing </items>.
            new XcsvParser().parse(new StringReader("<items def=\"id\">\n<DATA>\n1\n</DATA>\n"));
            fail("a section without its end tag must be refused");
        } catch (ServerFailure e) {
            assertEquals("missing end tag", e.getMessage());
        }
    }

    @Test
    public void handlerRefusalsStopTheParse() {
        XcsvParser parser = new XcsvParser();
        parser.addHandler("error", new ServerErrorHandler());
        try {
            parser.parse(new StringReader("<error def=\"num,message\">\n<DATA>\n0,ignored\n4,no such account\n</DATA>\n</error>\n"));
            fail("error code 4 must stop the parse");
        } catch (ServerFailure e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Error while parsing with app.ui.ServerErrorHandler"));
            assertTrue(e.getMessage(), e.getMessage().contains(" line=\"4\""));
            assertEquals("Server error msg : no such account", e.getCause().getMessage());
        }

        // a header without a mandatory field is refused before any row
        RowRecorder rows = new RowRecorder("num");
        // A second handler is registered under the same section name; the header is still refused
        // for lacking the message field, and this recorder receives no row.
        parser.addHandler("error", rows);
        try {
            parser.parse(new StringReader("<error def=\"num\">\n<DATA>\n1\n</DATA>\n</error>\n"));
            fail("a header without the message field must be refused");
        } catch (ServerFailure e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("unable to locate mandatory field(s) \"[message]\""));
            // Unlike the row refusal above, this header refusal carries no cause.
            assertNull(e.getCause());
        }
        assertEquals("[]", rows.rows.toString());
    }

    @Test
    public void loggingSectionLogsEachSection() throws ServerFailure {
        final List<String> logged = new ArrayList<String>();
        Logger logger = Logger.getAnonymousLogger();
        // Records are kept from the parent handlers, so only the handler below receives them.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        XcsvParser parser = new XcsvParser();
        parser.addHandler("notes", new LoggingSection(logger, Level.INFO));
        parser.parse(new StringReader("<notes def=\"text\">\n<DATA>\nhello\n</DATA>\n</notes>\n"));
        // One record is logged per section, holding the section's whole text.
        assertEquals("[<notes def=\"text\">\n<DATA>\nhello\n</DATA>\n</notes>\n]", logged.toString());
    }
}
