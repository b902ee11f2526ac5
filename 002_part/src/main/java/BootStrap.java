/*
 * Program entry point that passes its command-line arguments unchanged to Launcher.main,
 * propagating any exception it throws.
 */
import com.dorletec.launcher.Launcher;

public class BootStrap {
	public static void main(String[] args) throws Exception {
		Launcher.main(args);
	}
}
