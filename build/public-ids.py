#!/usr/bin/env python3
"""Writes a values file of <public> entries that make aapt give each resource that res/ defines the id that
the first commit's R.java files give it. aapt insists that type 1 is attr, and the first commit has anim there:
attr and anim take aapt's own numbers. An id that only a layout's @+id/ makes is declared beside its entry.
Usage: public-ids.py <res dir> <output public.xml> <R.java files...>"""
import os, re, sys
from xml.sax.saxutils import quoteattr

res_dir, out, r_files = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for f in r_files:
    kind = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static final int (\w+) = (-?\d+);', line)
        if m and kind not in (None, 'styleable', 'attr', 'anim'):
            ids[(kind, m.group(1))] = int(m.group(2)) & 0xffffffff

defined, values_ids, layout_ids, xml_names = set(), set(), set(), {}
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'integer': 'integer', 'bool': 'bool',
              'style': 'style', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'fraction': 'fraction', 'drawable': 'drawable'}
if os.path.isdir(res_dir):
    for folder in sorted(os.listdir(res_dir)):
        kind = folder.split('-')[0]
        for name in sorted(os.listdir(os.path.join(res_dir, folder))):
            path = os.path.join(res_dir, folder, name)
            text = open(path, encoding='utf-8', errors='ignore').read() if name.endswith('.xml') else ''
            layout_ids.update(re.findall(r'@\+id/(\w+)', text))
            if kind == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', text):
                    n = re.search(r'\bname="([^"]+)"', attrs)
                    if not n:
                        continue
                    t = value_tags.get(tag)
                    if tag == 'item':
                        t = (re.search(r'\btype="([^"]+)"', attrs) or [None, None])[1]
                    if t:
                        defined.add((t, n.group(1).replace('.', '_')))
                        xml_names[(t, n.group(1).replace('.', '_'))] = n.group(1)
                        if t == 'id':
                            values_ids.add(n.group(1))
            else:
                defined.add((kind, name.split('.')[0]))
defined.update(('id', i) for i in layout_ids)

with open(out, 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        if (kind, name) not in ids:
            continue
        if kind == 'id' and name not in values_ids:
            w.write('    <item type="id" name=%s/>\n' % quoteattr(name))
        w.write('    <public type="%s" name=%s id="0x%08x"/>\n' % (kind, quoteattr(xml_names.get((kind, name), name)), ids[(kind, name)]))
    w.write('</resources>\n')
