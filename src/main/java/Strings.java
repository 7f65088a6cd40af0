/*
 * Maps English interface strings to Russian ones. get returns the key unchanged unless locale is
 * "ru", in which case it looks the key up in the table. The constructor reads the device locale
 * but then sets locale to "en". Russian text therefore appears only after the menu toggles locale.
 */
import java.util.Hashtable;

public class Strings {
	public  String locale;
	private Hashtable texts = new Hashtable();
 
	public Strings() {
		locale = System.getProperty("microedition.locale");
		if (locale != null) {
			locale = locale.substring(0,2).toLowerCase();
		} else {
			locale = "en";
		}
		locale = "en";
		texts.put("Continue","Продолжить");
		texts.put("New Game","Новая Игра");
		texts.put("Load Game","Загрузить");
		texts.put("Options","Настройки");
		texts.put("English","Английский");
		texts.put("Russian","Русский");
		texts.put("Enter Password","Введите пароль");
		texts.put("Melody","Мелодия");
		texts.put("Sounds","Звуки");
		texts.put("OFF","Выкл.");
		texts.put("Vibration","Вибрация");
		texts.put("Help","Помощь");
		texts.put("About","О Программе");
		texts.put("Exit","Выход");
		texts.put("NEXT","Дальше");
		texts.put("Menu","Меню");
		texts.put("Next>>","Дальше>>");
		texts.put("password:  ","Пароль:  ");
		texts.put("GAME OVER","КОНЕЦ ИГРЫ");
		texts.put("Back","Назад");
	}
 
	public  String get(String msg) {
		String s;
		if (locale == "ru")	s = (String) texts.get(msg);else s = msg;
		// In the "ru" case, a key with no entry yields "###" rather than null.
		if (s == null) s = "###";
		return s;
		}
}
