-- A verse and a hadith for every day of the year (GunId 1..366): four texts in turn.
WITH RECURSIVE gun(GunId) AS (SELECT 1 UNION ALL SELECT GunId + 1 FROM gun WHERE GunId < 366),
metin(k, AyetBaslik, AyetKaynak, HadisBaslik, HadisKaynak) AS (VALUES
(1, 'Allah hiç kimseye gücünün yeteceğinden fazlasını yüklemez.', 'Bakara Suresi, 286',
 'Ameller ancak niyetlere göredir.', 'Buhârî, Bed''ü''l-vahy, 1'),
(2, 'Şüphesiz güçlükle beraber bir kolaylık vardır.', 'İnşirâh Suresi, 5',
 'Kolaylaştırınız, zorlaştırmayınız; müjdeleyiniz, nefret ettirmeyiniz.', 'Buhârî, İlim, 11'),
(3, 'Bilesiniz ki kalpler ancak Allah''ı anmakla huzur bulur.', 'Ra''d Suresi, 28',
 'Sizin en hayırlınız Kur''an''ı öğrenen ve öğretendir.', 'Buhârî, Fezâilü''l-Kur''ân, 21'),
(0, 'Öyleyse yalnız beni anın ki ben de sizi anayım.', 'Bakara Suresi, 152',
 'Müslüman, elinden ve dilinden Müslümanların emin olduğu kimsedir.', 'Buhârî, Îmân, 4'))
INSERT INTO AyetHadis (GunId, AyetBaslik, AyetKaynak, HadisBaslik, HadisKaynak)
SELECT GunId, AyetBaslik, AyetKaynak, HadisBaslik, HadisKaynak FROM gun JOIN metin ON k = GunId % 4;

-- The Ramadan days that the main screen shows (GunId 158..186): Ramazan's day, a prayer and a word on the teravih.
WITH RECURSIVE gun(GunId) AS (SELECT 158 UNION ALL SELECT GunId + 1 FROM gun WHERE GunId < 186)
INSERT INTO GunBilgileri (GunId, HicriGun, GunlukDuaArapca, GunlukDuaOkunus, GununTeravihFazileti, GunlukDuaTurkce)
SELECT GunId, GunId - 157, 'اَللّٰهُمَّ اِنَّكَ عَفُوٌّ تُحِبُّ الْعَفْوَ فَاعْفُ عَنِّي', 'Allâhümme inneke afüvvün tühibbü''l-afve fa''fü annî.',
 'Kim inanarak ve sevabını Allah''tan umarak Ramazan gecelerini ihya ederse geçmiş günahları bağışlanır. (Buhârî, Îmân, 27)',
 'Allah''ım! Sen affedicisin, affetmeyi seversin; beni affet. (Tirmizî, Deavât, 84)'
FROM gun;

-- Important days ("d.M.yyyy"); DiniGunTypeId 1-based into R.array.dinigunler:
-- 1 Üç Aylar, 2 Regaib, 3 Miraç, 4 Berat, 5 Ramazan, 6 Kadir, 7 Arefe, 8 Ramazan Bayramı,
-- 9 Kurban Bayramı, 10 Hicri Yılbaşı, 11 Aşure, 12 Mevlid. Kandils are dated by the evening of their night.
INSERT INTO DiniGunler (MiladiGun, DiniGunTypeId) VALUES
('15.1.2026', 3), ('2.2.2026', 4), ('19.2.2026', 5), ('16.3.2026', 6), ('19.3.2026', 7), ('20.3.2026', 8),
('26.5.2026', 7), ('27.5.2026', 9), ('16.6.2026', 10), ('25.6.2026', 11), ('24.8.2026', 12),
('10.12.2026', 1), ('10.12.2026', 2),
('4.1.2027', 3), ('22.1.2027', 4), ('8.2.2027', 5), ('5.3.2027', 6), ('8.3.2027', 7), ('9.3.2027', 8),
('15.5.2027', 7), ('16.5.2027', 9), ('6.6.2027', 10), ('15.6.2027', 11), ('13.8.2027', 12),
('29.11.2027', 1), ('2.12.2027', 2), ('24.12.2027', 3),
('11.1.2028', 4), ('28.1.2028', 5), ('22.2.2028', 6), ('25.2.2028', 7), ('26.2.2028', 8),
('4.5.2028', 7), ('5.5.2028', 9), ('25.5.2028', 10), ('3.6.2028', 11), ('2.8.2028', 12),
('18.11.2028', 1), ('23.11.2028', 2), ('13.12.2028', 3);
