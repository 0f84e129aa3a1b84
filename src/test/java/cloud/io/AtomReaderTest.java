/*
 * Five input lines give two atoms: "X Bad" has a non-numeric Z, the blank line and "5" alone are
 * dropped, and the upper-case "1S2" is still read and prints as "1s2"; "2p6" gives n 2, l 1 and
 * six electrons.
 */
package cloud.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cloud.lorrovia.AtomInfo;
import cloud.lorrovia.ElectricState;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class AtomReaderTest
{
    @Test
    void readsEachParsableLine() throws Exception
    {
	AtomInfo[] ainfo=AtomReader.read(new StringReader("1 H 1s1\nX Bad 1s2\n\n5\n10 Ne 1S2 2s2 2p6\n"));
	assertEquals(2,ainfo.length);
	assertEquals(1,ainfo[0].z);
	assertEquals("H",ainfo[0].getName());
	assertEquals(10,ainfo[1].z);
	assertEquals("Ne",ainfo[1].getName());
	assertEquals("1s2 2s2 2p6",ainfo[1].states[0]+" "+ainfo[1].states[1]+" "+ainfo[1].states[2]);
	ElectricState p=ainfo[1].states[2];
	assertEquals(2,p.n);
	assertEquals(1,p.l);
	assertEquals(6,p.ecount);
    }
}
