-- The app's database (assets/namazvakti.db), built by tools/android-resources.sh from the
-- files of this folder in name order: this schema first, then the data of each screen.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'tr_TR');
INSERT INTO android_metadata VALUES ('tr_TR');

CREATE TABLE Ulke (UlkeId INTEGER PRIMARY KEY, UlkeAdi TEXT NOT NULL);
CREATE TABLE Sehir (SehirId INTEGER PRIMARY KEY, UlkeId INTEGER NOT NULL, SehirAdi TEXT NOT NULL);
-- one row a city and day of the year (GunId 1..366); times are "HH:mm"
CREATE TABLE Vakit (SehirId INTEGER NOT NULL, GunId INTEGER NOT NULL, Imsak TEXT NOT NULL,
  Gunes TEXT NOT NULL, Ogle TEXT NOT NULL, Ikindi TEXT NOT NULL, Aksam TEXT NOT NULL,
  Yatsi TEXT NOT NULL, PRIMARY KEY (SehirId, GunId));
-- MiladiGun is "d.M.yyyy"; DiniGunTypeId is 1-based into R.array.dinigunler
CREATE TABLE DiniGunler (MiladiGun TEXT NOT NULL, DiniGunTypeId INTEGER NOT NULL);
CREATE TABLE AyetHadis (GunId INTEGER PRIMARY KEY, AyetBaslik TEXT, AyetKaynak TEXT,
  HadisBaslik TEXT, HadisKaynak TEXT);
CREATE TABLE GunBilgileri (GunId INTEGER PRIMARY KEY, HicriGun TEXT, GunlukDuaArapca TEXT,
  GunlukDuaOkunus TEXT, GununTeravihFazileti TEXT, GunlukDuaTurkce TEXT);
CREATE TABLE Cevsen (CevsenId INTEGER PRIMARY KEY, CevsenArapca TEXT, CevsenTurkce TEXT, CevsenMeal TEXT);
CREATE TABLE Kuran (Id INTEGER PRIMARY KEY, Sayfa INTEGER NOT NULL, Sure INTEGER NOT NULL,
  Ayet INTEGER NOT NULL, Cuz INTEGER NOT NULL, Favori INTEGER NOT NULL DEFAULT 0,
  Secde INTEGER NOT NULL DEFAULT 0, textArapca TEXT, textTurkce TEXT);
CREATE TABLE translation_tr (Id INTEGER PRIMARY KEY, text TEXT);
CREATE TABLE Zikir (ZikirId INTEGER PRIMARY KEY AUTOINCREMENT, ZikirAdi TEXT NOT NULL,
  ZikirHedef INTEGER NOT NULL, ZikirImame INTEGER NOT NULL, ZikirCekilen INTEGER NOT NULL DEFAULT 0);
-- the default zikir (BaseActionBarActivity.preferences_activeZikirId_defaultValue)
INSERT INTO Zikir (ZikirId, ZikirAdi, ZikirHedef, ZikirImame, ZikirCekilen) VALUES (1, 'Sübhanallah', 33, 11, 0);
