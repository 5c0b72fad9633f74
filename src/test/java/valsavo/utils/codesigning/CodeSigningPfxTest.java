package valsavo.utils.codesigning;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Signs through /usr/local/bin/osslsigncode (the README's link to Debian's osslsigncode). */
public class CodeSigningPfxTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void firmaUnExeConUnPfx() throws Exception {
		File key = dir.newFile("chiave.pem"), cert = dir.newFile("cert.pem"), pfx = dir.newFile("cert.pfx");
		File exe = dir.newFile("setup.exe"), firmato = new File(dir.getRoot(), "setup_s.exe");
		esegui("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key.getPath(), "-out",
				cert.getPath(), "-days", "2", "-subj", "/CN=Laboratorio di prova");
		esegui("openssl", "pkcs12", "-export", "-inkey", key.getPath(), "-in", cert.getPath(), "-out", pfx.getPath(),
				"-passout", "pass:" + CodeSigningPfx.PWD_PER_CERTIFICATO);
		Files.write(exe.toPath(), peMinimo());

		CodeSigningPfx.signExe(pfx.getPath(), CodeSigningPfx.PWD_PER_CERTIFICATO, "Prova", exe.getPath(),
				firmato.getPath());

		assertEquals(0, esegui("osslsigncode", "verify", "-CAfile", cert.getPath(), "-in", firmato.getPath()));
	}

	private static int esegui(String... cmd) throws Exception {
		return new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	/** A 32-bit PE of one 512-byte .text section holding a "ret". */
	private static byte[] peMinimo() {
		ByteBuffer b = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort(0, (short) 0x5a4d).putInt(0x3c, 0x40).putInt(0x40, 0x4550);
		// file header: i386, 1 section, 224-byte optional header, executable 32-bit
		b.putShort(0x44, (short) 0x14c).putShort(0x46, (short) 1).putShort(0x54, (short) 224).putShort(0x56, (short) 0x102);
		// optional header: PE32, code size, entry point, code base, image base, alignments, subsystem version 4
		b.putShort(0x58, (short) 0x10b).putInt(0x5c, 0x200).putInt(0x68, 0x1000).putInt(0x6c, 0x1000)
				.putInt(0x70, 0x1000).putInt(0x74, 0x400000).putInt(0x78, 0x1000).putInt(0x7c, 0x200)
				.putShort(0x80, (short) 4).putShort(0x88, (short) 4);
		// image size, header size, subsystem GUI, stack and heap sizes, 16 data directories
		b.putInt(0x90, 0x2000).putInt(0x94, 0x200).putShort(0x9c, (short) 2).putInt(0xa0, 0x100000)
				.putInt(0xa4, 0x1000).putInt(0xa8, 0x100000).putInt(0xac, 0x1000).putInt(0xb4, 16);
		// section header .text: virtual size and address, raw size and offset, code|execute|read
		b.position(0x138);
		b.put(".text".getBytes()).putInt(0x140, 0x1000).putInt(0x144, 0x1000).putInt(0x148, 0x200)
				.putInt(0x14c, 0x200).putInt(0x15c, 0x60000020);
		b.put(0x200, (byte) 0xc3);
		return b.array();
	}
}
