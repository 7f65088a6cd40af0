/*
 * Acts as the MIDlet: it builds the game screen, the game logic and the loop thread, and drives
 * the menu screens using LCDUI lists, forms and a text box. setMenu builds the screen for the
 * current menuMode, and commandAction uses menuMode to tell which screen sent a command, so
 * menuMode must be set before setMenu is called. newGame decides whether the menu has a Continue
 * entry.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Tarzan extends MIDlet implements CommandListener { 
	/** 
	 * Это основной класс аппликации, здесь сосредоточены все МИДлетные фишки 
	 */ 
	
	public GameScreen gs;//главный экран для игровых действий
	public Game gm;
	public Sprites sp;
	public Boss bs;
	public TT myTT;
	public Strings st = new Strings();
	/**
	 * Where Back on the help form leads: 1, set by setMenu, returns to the menu, and 2 returns to
	 * the game.
	 */
	public int menushka = 0;
	
	 public List        menu; 
	 public TextBox         zapisj; 
	 public Form        help,options; 
	 public ChoiceGroup vibro, melody;
	 public Command     cmdBack, cmdOk; 

	 public boolean newGame;
	 public int menuMode; 

	  public Tarzan() { 
		// GameScreen and Game are created before TT, because TT's constructor starts the loop
		// thread that reads tn.gs and tn.gm.
		gs = new GameScreen(this);
		gm = new Game(this);
		myTT = new TT(this);
		newGame = true; 
		 menuMode = 0; 

	  } 

	  protected void startApp()
	  {
		  // A null current screen means first start, so the logo and music begin; on resume, the
		  // previous screen is restored.
		  Displayable current = Display.getDisplay(this).getCurrent();
		  if (current == null) {
			  Display.getDisplay(this).setCurrent(gs);
			  gs.startLogo();
			  gm.SoundPlayt();
		  }
		  else {
			  Display.getDisplay(this).setCurrent(current);
		  }
	    
	  }

	  public void quit() { 
	    // Exceptions during shutdown are ignored.
	    try { destroyApp(false); notifyDestroyed(); } catch (Exception e) { } 
	  } 
	
	public void help() { 
		String title = ""; 
		String story=""; 			
		String controls=""; 
		
		// The help text language follows st.locale, and its Back command is handled in
		// commandAction.
		if (st.locale == "ru") {
		title += "Помощь";
		story +="Перемещаться по уровню можно прыгая с ветки на ветку или ползая по герляндам.Остерегайтесь встречи с жителями леса. Для перехода на следующий уровень вам необходимо собрать все подарки (колличество указано в вверху дислея) , или кидая снежки заморозить врага.После каждого уровня на дисплее появляется пароль, с помощью которого можно в дальнейшем  начинать игру с этого уровня.";
		controls +="\n\nУправление:\n";
		controls +="v,8 -вниз ,\n";
		controls +="^,4 - вверх,\n";
		controls +=">,6 -вправо ,\n";
		controls +="<,4 - влево,\n";
		controls +="ok,5 - прыжок,\n";
		controls +=",* - бросок,\n";	
		}
		else {
			title += "Help";
			story +="Move through the Forrest by jumping from branch to branch, or by crawling on lianas. Stay away from the Forrest inhabitants.To pass to the next you have to gather all the lost gifts (the amount left to be collected is shown"+"on the screen above) or throw the snowballs at the enemy and freeze him.When the level is passed successfully a password pops up, "+"this password will help you in the future to start the game from this same place.";
			controls +="\n\nControls:\n";
			controls +=">,6 - right,\n";
			controls +="<,4 - left,\n";
			controls +="v,8 - down,\n";
			controls +="^,2 - up,\n";
			controls +="ok,5 - jamp,\n";
			controls +=",* - fire,\n";
		}
		
		help = new Form(title);
		help.append(story+controls); 
 
		// cmdBack is also reassigned for the options form; commandAction tells the two apart by
		// the displayable.
		cmdBack = new Command(st.get("Back"), Command.BACK,  1); 
		help.addCommand(cmdBack); 
		help.setCommandListener(this); 
 
		Display.getDisplay(this).setCurrent(help); 
	  } 
	  
	  /** 
	 * Этот метод вызывается для назначения поведения по нажатию соответсвующих клавиш
	 */
	
	  public void commandAction(Command c, Displayable s) { 
		  // Help's Back is checked before menuMode, because help opens from menuMode 0 without
		  // changing it.
		  if (s == help && c == cmdBack ) {
			  if (menushka==2) {
				  gs.mode = GameScreen.md_game;Display.getDisplay(this).setCurrent(gs);
			  }
			  else if (menushka==1) {
			  menuMode = 0; gs.mode = GameScreen.md_menu;
			  setMenu(); Display.getDisplay(this).setCurrent(menu); 
			  }
		  }
		  else 
			  switch(menuMode) { 
		  case 0: 
			 int mi = menu.getSelectedIndex();
			 // When newGame is true, the list has no Continue item, so the index is shifted by one
			 // to keep the case numbers fixed; picking the first item, New Game, gives 0+1 = 1.
			 if (newGame) mi++;
			 switch (mi) { 
	            case 0: { 
	            	if (newGame){
	            		newGame = false;
	            		gs.obnuleniepolnoe();
	            		gs.obnulenie();
	            		gs.levels = 1;
	            		gs.Start();
	            		Display.getDisplay(this).setCurrent(gs);}
	            	else {
	            		// Continue resumes play: gs.podmenu is called, the game is unpaused, and
	            		// the mode saved in mode2 is restored.
	            		gs.podmenu();gm.stop = false;
	            		gs.mode = gs.mode2;
	            		Display.getDisplay(this).setCurrent(gs);
	            	}
	               break; 
	            } 
	           case 1: { 
	        	   // New Game clears the full state and the per-level state, then starts at level
	        	   // 1.
	        	   newGame = false;
	     		   gs.obnuleniepolnoe();
           		   gs.obnulenie();
           		   gs.levels = 1;
           		   gs.Start();
           		   Display.getDisplay(this).setCurrent(gs);
                break; 
	            } 
	           case 2: { 
	                 // Load Game opens the password box as menuMode 1.
	                 menuMode = 1; 
	               setMenu(); 
	               break; 
	            } 
	           case 3: { 
	                 help(); 
	               break; 
	            }
	           case 4: { 
	              	menuMode = 3; 
	              	setMenu(); 
	               break; 
	            }
	           case 5: { 
	              	// Toggles the language and rebuilds the menu so the labels change.
	              	if (st.locale == "ru") st.locale = "en";
	              	else st.locale = "ru";
	            
	               	setMenu();
	                break; 
	            } 
	           case 6: {
		        		// About replays the logo sequence; images dropped when the splash ended
		        		// are reloaded first, and load errors are ignored.
		        		if (gs.logo == null) {
  				    	    try {
  				    	    	gs.logo =  Image.createImage("/logo.png");
  				    	    }catch (Exception err) {
  				    	    	}
		        		}
		        		if (gs.zastavka == null) {
  				    	    try {
  				    	    	gs.zastavka =  Image.createImage("/zastavka.png");
  				    	    }catch (Exception err) {
  				    	    	}
		        		}
		        		  gs.startLogo();
		  				  Display.getDisplay(this).setCurrent(gs);
		  			break;}
	           case 7: 
	           { quit(); } break; 
	         } 
	         break; 
	         case 1: 
	            // In the password box, OK stores the entry and loads from it; any command then
	            // returns to the game screen.
	            if (c == cmdOk) {
	            	
	         	   gs.password = zapisj.getString();
	         	  gs.podmenu();
		  		    gs.load();
	            }
	            Display.getDisplay(this).setCurrent(gs);
	                break;	        
	         case 3: 
	                if ((s == options)&&(c == cmdBack)) {
	                	// getSelectedFlags fills one flag for the single Vibration entry.
	                	boolean vr[] = new boolean[1];
	                	 vibro.getSelectedFlags(vr);
	                	 gs.vibro = vr[0];
           					
           		 // Popup index 0 is Melody, 1 is Sounds and 2 is OFF; choosing 1 or 2 stops and
           		 // deallocates the theme player if it is running.
           		 if (melody.getSelectedIndex()<1) {
           			gs.melody = true;gs.sound = false;gm.SoundPlayt();} 
           		else if (melody.getSelectedIndex()==1) {
           			 gs.sound = true;gs.melody = false;
           			try{
           				if (gs.tema.getState()==Player.STARTED) {
           				gs.tema.stop();
           				gs.tema.deallocate();}
           				}catch (Exception e){}} 
           		  		else if (melody.getSelectedIndex()==2) {
           		  			gs.sound = false;gs.melody = false;
           		  			try{
	           				if (gs.tema.getState()==Player.STARTED) {
	           				gs.tema.stop();
	           				gs.tema.deallocate();}
	           				}catch (Exception e){}}
	                	
           	   menuMode = 0; 
   	              setMenu(); 
	             Display.getDisplay(this).setCurrent(menu); 
	                } 
	                break; 
	         case 4: 
	         break;
	         // Any other menuMode returns before the trailing Back check.
	         default:
	         return;
	      } 
	         // Back from the menu list rebuilds the main menu.
	         if (s == menu && c == cmdBack
	        		   ) { 
		           menuMode = 0; 
		        	 setMenu(); }
	  } 
	  
	/**
	 * Removes the game screen's help and next commands; each call builds fresh screen objects.
	 */
	public void setMenu() { 
		  menushka = 1;
		  gs.removeCommand(gs.cmdHelp);
		  gs.removeCommand(gs.cmdNext);
		  gs.mode = GameScreen.md_menu;
		  switch(menuMode) { 
		    case 0: 
		       menu = new List("Christmas Forest", Choice.IMPLICIT);
			 
		    	// Continue appears only when newGame is false, which is why commandAction shifts
		    	// the indices.
		    	if (!newGame) menu.append(st.get("Continue"), null);
		    	menu.append(st.get("New Game"), null); 
		       menu.append(st.get("Load Game"), null); 
		       menu.append(st.get("Help"), null);
		       menu.append(st.get("Options"), null);
		       // The language item always names the other language, written in that language.
		       if (st.locale == "ru") menu.append("English", null);
		       else menu.append("Русский", null);
		       menu.append(st.get("About"), null);  
		       	 
		       menu.append(st.get("Exit"), null); 
		       menu.setCommandListener(this); 
		 
		       Display.getDisplay(this).setCurrent(menu); 
		        break; 
		    case 1: 
		    	// The password is limited to 4 characters.
		    	zapisj = new TextBox(st.get("Enter Password"), "", 4, TextField.ANY);//Введите пароль
		        cmdOk = new Command("ok", Command.OK,  1); 
		        zapisj.addCommand(cmdOk); 
		        zapisj.setCommandListener(this); 
	 
		        Display.getDisplay(this).setCurrent(zapisj); 
		        break; 
		     case 3: 
                 options = new Form(st.get("Options"));
                 vibro=new ChoiceGroup(null, Choice.MULTIPLE);
                 vibro.append(st.get("Vibration"), null);//Вибрация
                 vibro.setSelectedIndex(0, gs.vibro);
                 options.append(vibro); 

                 melody = new ChoiceGroup(null, Choice.POPUP); 
                 melody.append(st.get("Melody"), null);//Мелодия
                 melody.append(st.get("Sounds"), null); 
                 melody.append(st.get("OFF"), null); 
                 // Pre-selects the popup from the current flags, and melody wins if both are set.
                 if (gs.sound||gs.melody) {
                	 	if (gs.melody)  melody.setSelectedIndex(0, true);
                	 	else if (gs.sound) melody.setSelectedIndex(1, true);
                 }
                else melody.setSelectedIndex(2, true); 
                 options.append(melody); 

                 cmdBack = new Command(st.get("Back"), Command.BACK,  1); 
                 options.addCommand(cmdBack); 
                 options.setCommandListener(this); 

                 Display.getDisplay(this).setCurrent(options);

                 break; 
		       } 
		 // Requests collection after the previous screen objects are replaced.
		 System.gc(); 
	  }
	  public void pauseApp() {} 
 
	  /**
	   * Nothing is released on destroy.
	   */
	  public void destroyApp(boolean uncon) {} 
	}
