#!/usr/bin/env python3
"""Writes the chapter resources res/xml/brva_<book>_<chapter>.xml, which ItemActivity parses,
from Debian's sword-text-sparv (Reina-Valera 1909, module spaRV1909eb), read with diatheke.

Books are numbered in the order diatheke prints them, the order of ntd_rva_book's ids 1..66.
"""
import os
import re
import subprocess
import sys
from xml.sax.saxutils import escape

out = os.path.join(sys.argv[1], "xml")
os.makedirs(out, exist_ok=True)
text = subprocess.run(["diatheke", "-b", "spaRV1909eb", "-f", "plain", "-k", "Gen-Rev"],
                      capture_output=True, check=True, text=True).stdout

books, chapters, verse_id = [], {}, 0
for line in text.splitlines():
    m = re.match(r"^(.+) (\d+):(\d+): (.*)$", line)
    if not m:  # the closing "(spaRV1909eb)" line
        continue
    name, chapter, verse, words = m.groups()
    if name not in books:
        books.append(name)
    words = " ".join(re.sub(r"<[GH]\d+>", "", words).split())
    if not words:  # a verse number this versification leaves empty
        continue
    verse_id += 1
    key = (len(books), chapter)
    chapters.setdefault(key, []).append(
        "<verse><id>%d</id><id_book>%d</id_book><num_chapter>%s</num_chapter><num_verse>%s</num_verse>"
        "<text_verse>%s</text_verse></verse>" % (verse_id, key[0], chapter, verse, escape(words)))

for (book, chapter), verses in chapters.items():
    with open(os.path.join(out, "brva_%d_%s.xml" % (book, chapter)), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<chapter>%s</chapter>\n' % "".join(verses))
