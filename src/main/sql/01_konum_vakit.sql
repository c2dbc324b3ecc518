-- Countries, cities and the prayer times of every city for each day of the year.
INSERT INTO Ulke (UlkeId, UlkeAdi) VALUES (1, 'Türkiye'), (2, 'Almanya'), (3, 'Azerbaycan');
INSERT INTO Sehir (SehirId, UlkeId, SehirAdi) VALUES
  (1, 1, 'İstanbul'), (2, 1, 'Ankara'), (3, 1, 'İzmir'), (4, 1, 'Çanakkale'), (5, 1, 'Şanlıurfa'),
  (6, 1, 'Bursa'), (7, 1, 'Zonguldak'), (8, 1, 'Ağrı'),
  (9, 2, 'Berlin'), (10, 2, 'Köln'), (11, 2, 'Münih'),
  (12, 3, 'Bakü'), (13, 3, 'Gence');

-- Plain approximate times: each city has a shift (Ofset, minutes) and a seasonal swing;
-- w runs from 0 at the winter solstice to 1 at the summer solstice (day 172).
CREATE TEMP TABLE Ofset (SehirId INTEGER PRIMARY KEY, Dakika INTEGER);
INSERT INTO Ofset VALUES (1, 0), (2, -18), (3, 10), (4, 8), (5, -48), (6, 2), (7, -14), (8, -62),
  (9, 25), (10, 62), (11, 38), (12, -57), (13, -40);
WITH RECURSIVE gun(GunId) AS (SELECT 1 UNION ALL SELECT GunId + 1 FROM gun WHERE GunId < 366),
  dakika AS (
    SELECT o.SehirId, g.GunId, o.Dakika AS ofs,
      1.0 - abs(g.GunId - 172) / 183.0 AS w
    FROM gun g, Ofset o),
  vakit AS (
    SELECT SehirId, GunId,
      CAST(505 - 175 * w AS INTEGER) + ofs - 95 - CAST(30 * w AS INTEGER) AS imsak,
      CAST(505 - 175 * w AS INTEGER) + ofs AS gunes,
      790 + ofs AS ogle,
      CAST(925 + 105 * w AS INTEGER) + ofs AS ikindi,
      CAST(1000 + 240 * w AS INTEGER) + ofs AS aksam,
      CAST(1000 + 240 * w AS INTEGER) + ofs + 85 + CAST(20 * w AS INTEGER) AS yatsi
    FROM dakika)
INSERT INTO Vakit (SehirId, GunId, Imsak, Gunes, Ogle, Ikindi, Aksam, Yatsi)
SELECT SehirId, GunId,
  printf('%02d:%02d', imsak / 60, imsak % 60), printf('%02d:%02d', gunes / 60, gunes % 60),
  printf('%02d:%02d', ogle / 60, ogle % 60), printf('%02d:%02d', ikindi / 60, ikindi % 60),
  printf('%02d:%02d', aksam / 60, aksam % 60), printf('%02d:%02d', yatsi / 60, yatsi % 60)
FROM vakit;
DROP TABLE Ofset;
