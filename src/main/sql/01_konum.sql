-- Countries and cities. The Vakit rows of every city for each day of the year are computed at
-- build time by tools/vakit.mjs (adhan), which holds each city's coordinates.
INSERT INTO Ulke (UlkeId, UlkeAdi) VALUES (1, 'Türkiye'), (2, 'Almanya'), (3, 'Azerbaycan');
INSERT INTO Sehir (SehirId, UlkeId, SehirAdi) VALUES
  (1, 1, 'İstanbul'), (2, 1, 'Ankara'), (3, 1, 'İzmir'), (4, 1, 'Çanakkale'), (5, 1, 'Şanlıurfa'),
  (6, 1, 'Bursa'), (7, 1, 'Zonguldak'), (8, 1, 'Ağrı'),
  (9, 2, 'Berlin'), (10, 2, 'Köln'), (11, 2, 'Münih'),
  (12, 3, 'Bakü'), (13, 3, 'Gence');

